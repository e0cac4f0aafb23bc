package com.talrolio.server;

// Part of the stand-in for the app's REST backend: the server's state, kept in memory and loaded
// from stubs/server/seed.json; also turns it into the JSON shapes of the app's beans.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class User {
        int id;
        String phone, passwd, name, enounce, avatar;
        int gender;
        String idNumber, email, city, school, schoolClass, homeAddress, createdTime, lastLoginTime;
        String platName, platUserId, platUserName, platUserAvatar;
        int orgId, matchId, matchAgeId, matchAreaId, matchDrawNum, promote;
    }

    /** status: 0 under review, 1 passed, 2 rejected. xiuClass: 0 contest entry, 1 star, 2 original, 3 expert. */
    static final class Video {
        int id, userId;
        String name, videoUrl, thumbUrl;
        int hot;
        String createdTime;
        int status, xiuClass, matchId, matchAgeId, matchAreaId;
        transient long seq;
    }

    static final class Follow {
        int userId, followedUserId;
    }

    /** A forward ("转发") of a video by a user. */
    static final class Share {
        int userId, videoId;
        String createdTime;
        transient long seq;
    }

    static final class Message {
        int id, userId;
        String title, body, createdTime;
        int status;
    }

    static class Named {
        int id;
        String name;
    }

    static final class Contest extends Named {
        String imageUrl, linkUrl;
        List<Integer> ageGroupIds;
    }

    static final class StarCategory {
        int id;
        String name, avatar;
        List<Integer> userIds;
    }

    static final class Code {
        final String code, operation;

        Code(String code, String operation) {
            this.code = code;
            this.operation = operation;
        }
    }

    static final class Blob {
        final byte[] data;
        final String type;

        Blob(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    static final Comparator<Video> NEWEST = new Comparator<Video>() {
        @Override
        public int compare(Video a, Video b) {
            int c = b.createdTime.compareTo(a.createdTime);
            return c != 0 ? c : Long.compare(b.seq, a.seq);
        }
    };

    static final Comparator<Video> HOTTEST = new Comparator<Video>() {
        @Override
        public int compare(Video a, Video b) {
            return a.hot != b.hot ? Integer.compare(b.hot, a.hot) : NEWEST.compare(a, b);
        }
    };

    private final File seedFile;
    private final Gson gson = new Gson();

    List<User> users;
    List<Video> videos;
    List<Follow> follows;
    List<Share> shares;
    List<Message> messages;
    List<String> hotWords;
    List<Named> ageGroups, areas;
    List<Contest> contests;
    List<StarCategory> starCategories;
    List<JsonObject> adverts, discoverMatches, schedules;
    JsonObject version, pages;
    int drawOpen, drawLeftSeconds;
    /** Paths (e.g. /v/seed101.mp4) of the seeded media, served as placeholders. */
    final Set<String> seededMedia = new HashSet<>();

    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Blob> avatars = new HashMap<>();
    final Map<String, Blob> uploads = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    long seq;

    Store(File seedFile) {
        this.seedFile = seedFile;
        load();
    }

    /** (Re)loads the seed and drops every token, code, upload and feedback. */
    void load() {
        JsonObject root;
        try (Reader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("StarServer: cannot read seed " + seedFile + ": " + e, e);
        }
        users = list(root, "users", new TypeToken<List<User>>() {});
        videos = list(root, "videos", new TypeToken<List<Video>>() {});
        follows = list(root, "follows", new TypeToken<List<Follow>>() {});
        shares = list(root, "shares", new TypeToken<List<Share>>() {});
        messages = list(root, "messages", new TypeToken<List<Message>>() {});
        hotWords = list(root, "hotWords", new TypeToken<List<String>>() {});
        ageGroups = list(root, "ageGroups", new TypeToken<List<Named>>() {});
        areas = list(root, "areas", new TypeToken<List<Named>>() {});
        contests = list(root, "contests", new TypeToken<List<Contest>>() {});
        starCategories = list(root, "starCategories", new TypeToken<List<StarCategory>>() {});
        adverts = list(root, "adverts", new TypeToken<List<JsonObject>>() {});
        discoverMatches = list(root, "discoverMatches", new TypeToken<List<JsonObject>>() {});
        schedules = list(root, "schedules", new TypeToken<List<JsonObject>>() {});
        version = root.has("version") ? root.getAsJsonObject("version") : new JsonObject();
        pages = root.has("pages") ? root.getAsJsonObject("pages") : new JsonObject();
        JsonObject draw = root.has("draw") ? root.getAsJsonObject("draw") : new JsonObject();
        drawOpen = draw.has("isOpen") ? draw.get("isOpen").getAsInt() : 0;
        drawLeftSeconds = draw.has("leftSeconds") ? draw.get("leftSeconds").getAsInt() : 0;
        seq = 0;
        seededMedia.clear();
        for (User u : users) {
            fill(u);
        }
        for (Video v : videos) {
            v.seq = ++seq;
            v.name = nz(v.name);
            v.videoUrl = nz(v.videoUrl);
            v.thumbUrl = nz(v.thumbUrl);
            v.createdTime = nz(v.createdTime);
            seededMedia.add(pathOf(v.videoUrl));
            seededMedia.add(pathOf(v.thumbUrl));
        }
        for (Share s : shares) {
            s.seq = ++seq;
            s.createdTime = nz(s.createdTime);
        }
        for (JsonObject ad : adverts) {
            if (ad.has("videoUrl")) {
                seededMedia.add(pathOf(ad.get("videoUrl").getAsString()));
            }
        }
        tokens.clear();
        codes.clear();
        avatars.clear();
        uploads.clear();
        feedback.clear();
    }

    private <T> List<T> list(JsonObject root, String key, TypeToken<List<T>> type) {
        JsonElement e = root.get(key);
        List<T> l = e == null ? null : gson.<List<T>>fromJson(e, type.getType());
        return l == null ? new ArrayList<T>() : new ArrayList<>(l);
    }

    static void fill(User u) {
        u.phone = nz(u.phone);
        u.passwd = nz(u.passwd);
        u.name = nz(u.name);
        u.enounce = nz(u.enounce);
        u.avatar = nz(u.avatar);
        u.idNumber = nz(u.idNumber);
        u.email = nz(u.email);
        u.city = nz(u.city);
        u.school = nz(u.school);
        u.schoolClass = nz(u.schoolClass);
        u.homeAddress = nz(u.homeAddress);
        u.createdTime = nz(u.createdTime);
        u.lastLoginTime = nz(u.lastLoginTime);
        u.platName = nz(u.platName);
        u.platUserId = nz(u.platUserId);
        u.platUserName = nz(u.platUserName);
        u.platUserAvatar = nz(u.platUserAvatar);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String pathOf(String url) {
        try {
            String p = new URI(url).getPath();
            return p == null ? "" : p;
        } catch (Exception e) {
            return "";
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- look-ups -------------------------------------------------------------------------------

    User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    Video video(int id) {
        for (Video v : videos) {
            if (v.id == id) {
                return v;
            }
        }
        return null;
    }

    boolean follows(int a, int b) {
        for (Follow f : follows) {
            if (f.userId == a && f.followedUserId == b) {
                return true;
            }
        }
        return false;
    }

    Share share(int userId, int videoId) {
        for (Share s : shares) {
            if (s.userId == userId && s.videoId == videoId) {
                return s;
            }
        }
        return null;
    }

    String name(List<? extends Named> list, int id) {
        for (Named n : list) {
            if (n.id == id) {
                return nz(n.name);
            }
        }
        return "";
    }

    int nextUserId() {
        int max = 0;
        for (User u : users) {
            max = Math.max(max, u.id);
        }
        return max + 1;
    }

    int nextVideoId() {
        int max = 0;
        for (Video v : videos) {
            max = Math.max(max, v.id);
        }
        return max + 1;
    }

    // ---- a user's lists (the profile lists page them, the profile counts them) -------------------

    /** u's videos, the newest first: the owner sees all of them; everyone else only the passed ones. */
    List<Video> videosOf(User u, boolean all) {
        List<Video> out = new ArrayList<>();
        for (Video v : videos) {
            if (v.userId == u.id && (all || v.status == 1)) {
                out.add(v);
            }
        }
        Collections.sort(out, NEWEST);
        return out;
    }

    /** u's forwards of videos that still exist, the newest first. */
    List<Share> sharesOf(User u) {
        List<Share> out = new ArrayList<>();
        for (Share s : shares) {
            if (s.userId == u.id && video(s.videoId) != null) {
                out.add(s);
            }
        }
        Collections.sort(out, (a, b) -> {
            int c = b.createdTime.compareTo(a.createdTime);
            return c != 0 ? c : Long.compare(b.seq, a.seq);
        });
        return out;
    }

    /** The users u follows (fans: false) or that follow u (fans: true), the newest follow first. */
    List<User> followList(User u, boolean fans) {
        List<User> out = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Follow f = follows.get(i);
            User other = user(fans ? f.userId : f.followedUserId);
            if ((fans ? f.followedUserId : f.userId) == u.id && other != null) {
                out.add(other);
            }
        }
        return out;
    }

    // ---- counts ---------------------------------------------------------------------------------

    int unread(User u) {
        int n = 0;
        for (Message m : messages) {
            if (m.userId == u.id && m.status == 0) {
                n++;
            }
        }
        return n;
    }

    // ---- JSON views (wire names of the app's beans) ---------------------------------------------

    /** UserBean. self: the user's own view (phone, idNumber, all their videos counted). */
    JsonObject userJson(User u, boolean self) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("ageGroupId", u.matchAgeId);
        o.addProperty("enounce", u.enounce);
        o.addProperty("avatar", u.avatar);
        o.addProperty("gender", u.gender);
        o.addProperty("idNumber", self ? u.idNumber : "");
        o.addProperty("platName", u.platName);
        o.addProperty("platUserId", self ? u.platUserId : "");
        o.addProperty("platUserName", u.platUserName);
        o.addProperty("platUserAvatar", u.platUserAvatar);
        o.addProperty("phone", self ? u.phone : "");
        o.addProperty("email", self ? u.email : "");
        o.addProperty("createdTime", u.createdTime);
        o.addProperty("lastLoginTime", u.lastLoginTime);
        o.addProperty("token", "");
        o.addProperty("school", u.school);
        o.addProperty("schoolClass", u.schoolClass);
        o.addProperty("homeAddress", self ? u.homeAddress : "");
        o.addProperty("videoTotal", videosOf(u, self).size());
        o.addProperty("shareTotal", sharesOf(u).size());
        o.addProperty("followTotal", followList(u, false).size());
        o.addProperty("fansTotal", followList(u, true).size());
        o.addProperty("orgId", u.orgId);
        o.addProperty("matchId", u.matchId);
        o.addProperty("matchAgeId", u.matchAgeId);
        o.addProperty("matchAreaId", u.matchAreaId);
        o.addProperty("matchDrawNum", u.matchDrawNum);
        o.addProperty("promote", u.promote);
        o.addProperty("city", u.city);
        return o;
    }

    /** VideoBean (no picWidth/picHeight: those are the client's own). */
    JsonObject videoJson(Video v) {
        User owner = user(v.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("userId", v.userId);
        o.addProperty("name", v.name);
        o.addProperty("videoUrl", v.videoUrl);
        o.addProperty("thumbUrl", v.thumbUrl);
        o.addProperty("hot", v.hot);
        o.addProperty("createdTime", v.createdTime);
        o.addProperty("userName", owner == null ? "" : owner.name);
        o.addProperty("userAvatar", owner == null ? "" : owner.avatar);
        o.addProperty("status", v.status);
        return o;
    }

    JsonObject messageJson(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", nz(m.title));
        o.addProperty("body", nz(m.body));
        o.addProperty("createdTime", nz(m.createdTime));
        o.addProperty("status", m.status);
        return o;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }
}
