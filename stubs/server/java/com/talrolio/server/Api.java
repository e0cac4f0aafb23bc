package com.talrolio.server;

// Part of the stand-in for the app's REST backend: every endpoint the app calls,
// each answering from the request and the Store's state.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Api {

    static final int PAGE_SIZE = 10;

    interface Handler {
        JsonObject handle(StarServer.Req r);
    }

    /** user: the call needs a valid token. A token that is sent but was never issued is refused everywhere. */
    static final class Route {
        final boolean user;
        final Handler handler;

        Route(boolean user, Handler handler) {
            this.user = user;
            this.handler = handler;
        }
    }

    private final Store s;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Route> routes = new HashMap<>();

    Api(Store store) {
        this.s = store;
        open("star/user/login", this::login);
        open("star/user/thirdLogin", this::thirdLogin);
        open("star/user/logout", this::logout);
        open("star/user/getVerifyCode", this::getVerifyCode);
        open("star/user/register", this::register);
        open("star/user/resetPasswd", this::resetPasswd);
        user("star/user/bindPhone", this::bindPhone);
        user("star/user/modifyUserInfo", this::modifyUserInfo);
        user("star/user/modifyAvatar", this::modifyAvatar);
        user("star/user/getApplyMatchInfo", this::getApplyMatchInfo);
        user("star/user/getInfo", this::getInfo);
        open("star/user/getVisitInfo", this::getVisitInfo);
        user("star/user/modifyPasswd", this::modifyPasswd);
        open("star/user/followed/list", r -> followList(r, false));
        open("star/user/fans/list", r -> followList(r, true));
        open("star/user/stars/list", this::starsList);
        user("star/user/getMyMatchInfo", this::getMyMatchInfo);
        user("star/user/draw", this::draw);
        open("star/discover/list", this::discoverList);
        open("star/video/match/list", this::matchList);
        open("star/video/xiu/list", this::xiuList);
        open("star/dynamic/list", this::dynamicList);
        open("star/video/list", this::videoList);
        open("star/video/share/list", this::shareList);
        open("star/video/getInfo", this::videoInfo);
        user("star/video/xiu/add", this::xiuAdd);
        user("star/video/modifyName", this::modifyName);
        user("star/video/delete", this::videoDelete);
        user("star/video/favour", this::favour);
        user("star/share/add", this::shareAdd);
        user("star/share/delete", this::shareDelete);
        user("star/follow/add", this::followAdd);
        user("star/follow/delete", this::followDelete);
        user("star/message/list", this::messageList);
        user("star/message/read", this::messageRead);
        user("star/message/delete", this::messageDelete);
        open("star/user/search", this::search);
        open("star/video/search", this::videoSearch);
        open("star/user/getHotWords", this::hotWords);
        open("star/user/getVersion", this::getVersion);
        open("refreshlayout/api/delete", this::feedback);
    }

    private void open(String path, Handler h) {
        routes.put(path, new Route(false, h));
    }

    private void user(String path, Handler h) {
        routes.put(path, new Route(true, h));
    }

    /** Runs a route: the token rules first (result 212 "token失效"), then the handler. */
    JsonObject call(String path, Route route, StarServer.Req r) {
        if (!r.p("token").isEmpty()) {
            Integer uid = s.tokens.get(r.p("token"));
            r.me = uid == null ? null : s.user(uid);
            if (r.me == null && !path.equals("star/user/logout")) {
                return tokenOut();
            }
        }
        if (route.user && r.me == null) {
            return tokenOut();
        }
        return route.handler.handle(r);
    }

    // ---- envelope -------------------------------------------------------------------------------

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("msg", "");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = ok(data);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject tokenOut() {
        JsonObject o = new JsonObject();
        o.addProperty("result", 212);
        o.addProperty("msg", "token失效");
        return o;
    }

    static <T> List<T> page(List<T> all, int pageNum) {
        int from = (Math.max(pageNum, 1) - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static JsonObject listData(String key, List<JsonObject> items) {
        JsonObject d = new JsonObject();
        d.add(key, Store.array(items));
        return d;
    }

    private List<JsonObject> videoItems(List<Store.Video> vs) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Video v : vs) {
            out.add(s.videoJson(v));
        }
        return out;
    }

    private List<JsonObject> userItems(List<Store.User> us) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.User u : us) {
            out.add(s.userJson(u, false));
        }
        return out;
    }

    private static Set<Integer> ids(String csv) {
        Set<Integer> out = new LinkedHashSet<>();
        for (String p : csv.split(",")) {
            try {
                out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    private String issueToken(Store.User u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        s.tokens.put(t, u.id);
        u.lastLoginTime = Store.now();
        return t;
    }

    private JsonObject loginData(Store.User u, String token) {
        JsonObject user = s.userJson(u, true);
        user.addProperty("token", token);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.add("user", user);
        d.addProperty("newMessageCount", s.unread(u));
        d.addProperty("avatarUrlPrefix", StarServer.BASE + "/avatar/");
        return d;
    }

    private boolean takeCode(String phone, String operation, String code) {
        Store.Code c = s.codes.get(phone);
        if (c == null || !c.operation.equals(operation) || code.isEmpty() || !c.code.equals(code)) {
            return false;
        }
        s.codes.remove(phone);
        return true;
    }

    private Store.User visited(StarServer.Req r) {
        int id = r.i("visitUserId", r.me == null ? 0 : r.me.id);
        return s.user(id);
    }

    private List<Store.Video> passed() {
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : s.videos) {
            if (v.status == 1) {
                out.add(v);
            }
        }
        return out;
    }

    // ---- account --------------------------------------------------------------------------------

    private JsonObject login(StarServer.Req r) {
        Store.User u = s.userByPhone(r.p("phone"));
        if (u == null || u.passwd.isEmpty() || !u.passwd.equals(r.p("passwd"))) {
            return fail("账号密码不匹配!");
        }
        return ok(loginData(u, issueToken(u)));
    }

    private JsonObject thirdLogin(StarServer.Req r) {
        String plat = r.p("platName");
        String platId = r.p("platUserId");
        if (plat.isEmpty() || platId.isEmpty()) {
            return fail("授权信息不完整，请重新授权");
        }
        for (Store.User u : s.users) {
            if (plat.equals(u.platName) && platId.equals(u.platUserId)) {
                return ok(loginData(u, issueToken(u)));
            }
        }
        Store.User u = new Store.User();
        u.id = s.nextUserId();
        u.platName = plat;
        u.platUserId = platId;
        u.platUserName = r.p("platUserName");
        u.platUserAvatar = r.p("platUserAvatar");
        u.name = u.platUserName.isEmpty() ? plat + "用户" + u.id : u.platUserName;
        u.avatar = u.platUserAvatar.isEmpty() ? StarServer.BASE + "/img/avatar/default.png" : u.platUserAvatar;
        u.enounce = "这个人很懒，什么都没有写";
        u.createdTime = Store.now();
        Store.fill(u);
        s.users.add(u);
        return ok(loginData(u, issueToken(u)));
    }

    private JsonObject logout(StarServer.Req r) {
        s.tokens.remove(r.p("token"));
        return ok("已退出登录", null);
    }

    private JsonObject getVerifyCode(StarServer.Req r) {
        String phone = r.p("phone");
        String op = r.p("operation");
        if (op.equals("3") && r.me == null) {
            return tokenOut();
        }
        if (phone.isEmpty()) {
            return fail("请输入手机号");
        }
        Store.User owner = s.userByPhone(phone);
        if (op.equals("1")) {
            if (owner != null) {
                return fail("该手机号已注册");
            }
        } else if (op.equals("2")) {
            if (owner == null) {
                return fail("该手机号尚未注册");
            }
        } else if (op.equals("3")) {
            if (owner == r.me) {
                return fail("您已绑定该手机号");
            }
            if (owner != null) {
                return fail("该手机号已被其他账号绑定");
            }
        } else {
            return fail("操作类型错误");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        s.codes.put(phone, new Store.Code(code, op));
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        return ok("验证码已发送", d);
    }

    private JsonObject register(StarServer.Req r) {
        String phone = r.p("phone");
        String passwd = r.p("passwd");
        if (phone.isEmpty() || passwd.isEmpty()) {
            return fail("手机号和密码不能为空");
        }
        if (s.userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!takeCode(phone, "1", r.p("code"))) {
            return fail("验证码错误");
        }
        Store.User u = new Store.User();
        u.id = s.nextUserId();
        u.phone = phone;
        u.passwd = passwd;
        u.name = "星友" + phone.substring(Math.max(0, phone.length() - 4));
        u.enounce = "这个人很懒，什么都没有写";
        u.avatar = StarServer.BASE + "/img/avatar/default.png";
        u.createdTime = Store.now();
        Store.fill(u);
        s.users.add(u);
        return ok("注册成功", loginData(u, issueToken(u)));
    }

    private JsonObject resetPasswd(StarServer.Req r) {
        String phone = r.p("phone");
        Store.User u = s.userByPhone(phone);
        if (u == null) {
            return fail("该手机号尚未注册");
        }
        if (r.p("newPasswd").isEmpty()) {
            return fail("新密码不能为空");
        }
        if (!takeCode(phone, "2", r.p("code"))) {
            return fail("验证码错误");
        }
        u.passwd = r.p("newPasswd");
        return ok("密码重置成功", null);
    }

    private JsonObject bindPhone(StarServer.Req r) {
        String phone = r.p("phone");
        if (phone.isEmpty() || r.p("passwd").isEmpty()) {
            return fail("手机号和密码不能为空");
        }
        Store.User owner = s.userByPhone(phone);
        if (owner != null && owner != r.me) {
            return fail("该手机号已被其他账号绑定");
        }
        if (!takeCode(phone, "3", r.p("code"))) {
            return fail("验证码错误");
        }
        r.me.phone = phone;
        r.me.passwd = r.p("passwd");
        return ok("绑定成功", null);
    }

    private JsonObject modifyUserInfo(StarServer.Req r) {
        String name = r.p("name");
        String enounce = r.p("enounce");
        if (name.isEmpty() && enounce.isEmpty()) {
            return fail("昵称和个性签名不能都为空");
        }
        if (!name.isEmpty()) {
            r.me.name = name;
        }
        if (!enounce.isEmpty()) {
            r.me.enounce = enounce;
        }
        return ok("修改成功", s.userJson(r.me, true));
    }

    private JsonObject modifyAvatar(StarServer.Req r) {
        StarServer.Part img = r.files.get("image");
        if (img == null || img.data.length == 0) {
            return fail("没有收到头像图片");
        }
        String ext = img.filename.toLowerCase(Locale.ROOT).endsWith(".jpg")
                || img.filename.toLowerCase(Locale.ROOT).endsWith(".jpeg") ? "jpg" : "png";
        String file = "u" + r.me.id + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "." + ext;
        String type = img.contentType.startsWith("image/") ? img.contentType : "image/" + (ext.equals("jpg") ? "jpeg" : "png");
        s.avatars.put(file, new Store.Blob(img.data, type));
        r.me.avatar = StarServer.BASE + "/avatar/" + file;
        JsonObject d = new JsonObject();
        d.addProperty("avatar", r.me.avatar);
        return ok("上传成功", d);
    }

    private JsonObject modifyPasswd(StarServer.Req r) {
        if (!r.me.passwd.equals(r.p("passwd"))) {
            return fail("原密码错误");
        }
        if (r.p("newPasswd").isEmpty()) {
            return fail("新密码不能为空");
        }
        r.me.passwd = r.p("newPasswd");
        return ok("密码修改成功", null);
    }

    private JsonObject getApplyMatchInfo(StarServer.Req r) {
        if (r.me.matchId == 0) {
            return fail("您还不是正式参赛选手");
        }
        return ok(s.userJson(r.me, true));
    }

    private JsonObject getInfo(StarServer.Req r) {
        JsonObject d = new JsonObject();
        d.add("user", s.userJson(r.me, true));
        d.addProperty("newMessageCount", s.unread(r.me));
        return ok(d);
    }

    private JsonObject getVisitInfo(StarServer.Req r) {
        Store.User u = visited(r);
        if (u == null) {
            return fail("用户不存在");
        }
        boolean self = r.me != null && r.me.id == u.id;
        JsonObject d = new JsonObject();
        d.add("user", s.userJson(u, self));
        d.addProperty("isFollowed", r.me != null && s.follows(r.me.id, u.id));
        d.add("list", Store.array(videoItems(page(s.videosOf(u, self), 1))));
        return ok(d);
    }

    // ---- people ---------------------------------------------------------------------------------

    /** The users u follows (fans: false) or that follow u (fans: true), the newest follow first. */
    private JsonObject followList(StarServer.Req r, boolean fans) {
        Store.User u = visited(r);
        if (u == null) {
            return fail("用户不存在");
        }
        return ok(listData("list", userItems(page(s.followList(u, fans), r.i("pageNum", 1)))));
    }

    private JsonObject starsList(StarServer.Req r) {
        int starId = r.i("starId", 0);
        for (Store.StarCategory c : s.starCategories) {
            if (c.id == starId) {
                List<Store.User> out = new ArrayList<>();
                for (Integer id : c.userIds) {
                    Store.User u = s.user(id);
                    if (u != null) {
                        out.add(u);
                    }
                }
                return ok(listData("list", userItems(page(out, r.i("pageNum", 1)))));
            }
        }
        return fail("该明星分类不存在");
    }

    private JsonObject followAdd(StarServer.Req r) {
        Store.User u = s.user(r.i("followedUserId", 0));
        if (u == null) {
            return fail("用户不存在");
        }
        if (u.id == r.me.id) {
            return fail("不能关注自己");
        }
        if (s.follows(r.me.id, u.id)) {
            return fail("您已经关注过该用户");
        }
        Store.Follow f = new Store.Follow();
        f.userId = r.me.id;
        f.followedUserId = u.id;
        s.follows.add(f);
        JsonObject d = new JsonObject();
        d.addProperty("isFollowed", true);
        return ok("关注成功", d);
    }

    private JsonObject followDelete(StarServer.Req r) {
        int other = r.i("followedUserId", 0);
        for (Iterator<Store.Follow> it = s.follows.iterator(); it.hasNext(); ) {
            Store.Follow f = it.next();
            if (f.userId == r.me.id && f.followedUserId == other) {
                it.remove();
                JsonObject d = new JsonObject();
                d.addProperty("isFollowed", false);
                return ok("取消成功", d);
            }
        }
        return fail("您还没有关注该用户");
    }

    // ---- contest --------------------------------------------------------------------------------

    private JsonObject getMyMatchInfo(StarServer.Req r) {
        Store.User u = r.me;
        if (u.matchId == 0) {
            return fail("您还没有报名参加比赛");
        }
        JsonArray schedules = new JsonArray();
        for (JsonObject sc : s.schedules) {
            if (sc.has("matchAgeId") && sc.get("matchAgeId").getAsInt() == u.matchAgeId) {
                schedules.add(sc);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("isOpen", s.drawOpen);
        d.addProperty("leftSeconds", s.drawLeftSeconds);
        d.addProperty("promoto", u.promote);
        d.addProperty("myMatch", s.name(s.contests, u.matchId));
        d.addProperty("myMatchAge", s.name(s.ageGroups, u.matchAgeId));
        d.addProperty("myMatchDrawNum", u.matchDrawNum > 0 ? String.valueOf(u.matchDrawNum) : "");
        d.add("schedules", schedules);
        return ok(d);
    }

    private JsonObject draw(StarServer.Req r) {
        Store.User u = r.me;
        if (u.matchId == 0) {
            return fail("您还不是正式参赛选手，不能抽签");
        }
        if (u.matchDrawNum > 0) {
            return fail("您已经抽过签了，编号为" + u.matchDrawNum + "号");
        }
        if (s.drawOpen != 1) {
            return fail("抽签尚未开放");
        }
        Set<Integer> taken = new HashSet<>();
        for (Store.User o : s.users) {
            if (o.matchId == u.matchId && o.matchAgeId == u.matchAgeId) {
                taken.add(o.matchDrawNum);
            }
        }
        int n = 1;
        while (taken.contains(n)) {
            n++;
        }
        u.matchDrawNum = n;
        JsonObject d = new JsonObject();
        d.addProperty("myMatchDrawNum", n);
        return ok("抽签成功", d);
    }

    // ---- video lists ----------------------------------------------------------------------------

    private JsonObject discoverList(StarServer.Req r) {
        int pageNum = r.i("pageNumber", r.i("pageNum", 1));
        JsonArray stars = new JsonArray();
        for (Store.StarCategory c : s.starCategories) {
            StringBuilder ids = new StringBuilder();
            for (Integer id : c.userIds) {
                if (s.user(id) != null) {
                    ids.append(ids.length() == 0 ? "" : ",").append(id);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", Store.nz(c.name));
            o.addProperty("avatar", Store.nz(c.avatar));
            o.addProperty("userIds", ids.toString());
            stars.add(o);
        }
        List<Store.Video> rec = passed();
        Collections.sort(rec, Store.HOTTEST);
        JsonObject d = new JsonObject();
        d.add("matchList", Store.array(s.discoverMatches));
        d.add("starList", stars);
        d.add("pushVideoList", Store.array(videoItems(page(rec, pageNum))));
        return ok(d);
    }

    private JsonObject matchList(StarServer.Req r) {
        int pageNum = r.i("pageNum", 1);
        int matchId = r.i("matchId", 0);
        int ageId = r.i("matchAgeId", 0);
        int areaId = r.i("matchAreaId", 0);
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : passed()) {
            if (v.matchId > 0 && (matchId == 0 || v.matchId == matchId)
                    && (ageId == 0 || v.matchAgeId == ageId) && (areaId == 0 || v.matchAreaId == areaId)) {
                out.add(v);
            }
        }
        Collections.sort(out, Store.NEWEST);
        JsonObject d = listData("videoList", videoItems(page(out, pageNum)));
        JsonArray ads = new JsonArray();
        JsonArray areas = new JsonArray();
        JsonArray matches = new JsonArray();
        if (pageNum <= 1) {
            for (JsonObject ad : s.adverts) {
                ads.add(ad);
            }
            for (Store.Named a : s.areas) {
                areas.add(named(a.id, a.name));
            }
            for (Store.Contest c : s.contests) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("name", Store.nz(c.name));
                o.addProperty("imageUrl", Store.nz(c.imageUrl));
                o.addProperty("linkUrl", Store.nz(c.linkUrl));
                JsonArray ages = new JsonArray();
                for (Integer id : c.ageGroupIds) {
                    ages.add(named(id, s.name(s.ageGroups, id)));
                }
                o.add("list", ages);
                matches.add(o);
            }
        }
        d.add("advertList", ads);
        d.add("matchAreaList", areas);
        d.add("matchList", matches);
        return ok(d);
    }

    private static JsonObject named(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", Store.nz(name));
        return o;
    }

    private JsonObject xiuList(StarServer.Req r) {
        int cls = r.i("xiuClass", 0);
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : passed()) {
            if (v.xiuClass > 0 && (cls == 0 || v.xiuClass == cls)) {
                out.add(v);
            }
        }
        Collections.sort(out, cls == 0 ? Store.HOTTEST : Store.NEWEST);
        return ok(listData("videoList", videoItems(page(out, r.i("pageNum", 1)))));
    }

    /** The trends feed: every published (passed) video and every forward, newest first. */
    private JsonObject dynamicList(StarServer.Req r) {
        final class Item {
            final String time;
            final long seq;
            final JsonObject json;

            Item(String time, long seq, JsonObject json) {
                this.time = time;
                this.seq = seq;
                this.json = json;
            }
        }
        List<Item> items = new ArrayList<>();
        for (Store.Video v : passed()) {
            Store.User owner = s.user(v.userId);
            if (owner != null) {
                items.add(new Item(v.createdTime, v.seq, situation(v, owner, owner, 0)));
            }
        }
        for (Store.Share sh : s.shares) {
            Store.Video v = s.video(sh.videoId);
            Store.User by = s.user(sh.userId);
            Store.User owner = v == null ? null : s.user(v.userId);
            if (v != null && by != null && owner != null) {
                items.add(new Item(sh.createdTime, sh.seq, situation(v, by, owner, 1)));
            }
        }
        Collections.sort(items, (a, b) -> {
            int c = b.time.compareTo(a.time);
            return c != 0 ? c : Long.compare(b.seq, a.seq);
        });
        List<JsonObject> out = new ArrayList<>();
        for (Item it : page(items, r.i("pageNum", 1))) {
            out.add(it.json);
        }
        return ok(listData("list", out));
    }

    private JsonObject situation(Store.Video v, Store.User by, Store.User from, int status) {
        JsonObject o = new JsonObject();
        o.add("video", s.videoJson(v));
        o.addProperty("shareUserId", by.id);
        o.addProperty("shareUserName", by.name);
        o.addProperty("shareUserAvatar", by.avatar);
        o.addProperty("fromUserId", from.id);
        o.addProperty("fromUserName", from.name);
        o.addProperty("fromUserAvatar", from.avatar);
        o.addProperty("dynamicStatus", status);
        o.addProperty("comment", status == 1 ? "转发了视频" : "发布了视频");
        return o;
    }

    private JsonObject videoList(StarServer.Req r) {
        Store.User u = visited(r);
        if (u == null) {
            return fail("用户不存在");
        }
        boolean self = r.me != null && r.me.id == u.id;
        return ok(listData("list", videoItems(page(s.videosOf(u, self), r.i("pageNum", 1)))));
    }

    private JsonObject shareList(StarServer.Req r) {
        Store.User u = visited(r);
        if (u == null) {
            return fail("用户不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (Store.Share sh : page(s.sharesOf(u), r.i("pageNum", 1))) {
            out.add(s.videoJson(s.video(sh.videoId)));
        }
        return ok(listData("list", out));
    }

    private JsonObject videoInfo(StarServer.Req r) {
        Store.Video v = s.video(r.i("videoId", 0));
        boolean own = v != null && r.me != null && r.me.id == v.userId;
        if (v == null || (v.status != 1 && !own)) {
            return fail(v == null ? "视频不存在" : v.status == 0 ? "视频正在审核中" : "视频未通过审核");
        }
        Store.User owner = s.user(v.userId);
        if (owner == null) {
            return fail("视频不存在");
        }
        List<Store.Video> theirs = new ArrayList<>();
        for (Store.Video o : s.videosOf(owner, false)) {
            if (o.id != v.id) {
                theirs.add(o);
            }
        }
        List<Store.Video> rec = new ArrayList<>();
        for (Store.Video o : passed()) {
            if (o.id != v.id) {
                rec.add(o);
            }
        }
        Collections.sort(rec, Store.HOTTEST);
        JsonObject d = new JsonObject();
        d.addProperty("isFollowed", r.me != null && s.follows(r.me.id, owner.id));
        d.add("user", s.userJson(owner, own));
        d.add("video", s.videoJson(v));
        d.add("userVideoList", Store.array(videoItems(page(theirs, 1))));
        d.add("pushVideoList", Store.array(videoItems(page(rec, r.i("pageNum", 1)))));
        return ok(d);
    }

    // ---- video actions --------------------------------------------------------------------------

    /** A published video starts under review (status 0); the seed holds passed and rejected ones. */
    private JsonObject xiuAdd(StarServer.Req r) {
        if (r.p("name").isEmpty()) {
            return fail("视频名称不能为空");
        }
        if (r.p("videoUrl").isEmpty()) {
            return fail("视频地址不能为空");
        }
        int cls = r.i("category", 2);
        Store.Video v = new Store.Video();
        v.id = s.nextVideoId();
        v.userId = r.me.id;
        v.name = r.p("name");
        v.videoUrl = r.p("videoUrl");
        v.thumbUrl = r.p("thumbUrl");
        v.createdTime = Store.now();
        v.status = 0;
        v.xiuClass = cls >= 1 && cls <= 3 ? cls : 2;
        v.seq = ++s.seq;
        s.videos.add(v);
        return ok("上传成功，视频正在审核中", s.videoJson(v));
    }

    private JsonObject modifyName(StarServer.Req r) {
        Store.Video v = s.video(r.i("videoId", 0));
        if (v == null || v.userId != r.me.id) {
            return fail("视频不存在");
        }
        if (v.status == 0) {
            return fail("视频正在审核中，暂不能修改");
        }
        if (r.p("name").isEmpty()) {
            return fail("视频名称不能为空");
        }
        v.name = r.p("name");
        return ok("修改成功", null);
    }

    private JsonObject videoDelete(StarServer.Req r) {
        int n = 0;
        for (Integer id : ids(r.p("videoIds"))) {
            Store.Video v = s.video(id);
            if (v != null && v.userId == r.me.id) {
                s.videos.remove(v);
                for (Iterator<Store.Share> it = s.shares.iterator(); it.hasNext(); ) {
                    if (it.next().videoId == v.id) {
                        it.remove();
                    }
                }
                n++;
            }
        }
        return n == 0 ? fail("视频不存在") : ok("删除成功", null);
    }

    private JsonObject favour(StarServer.Req r) {
        Store.Video v = s.video(r.i("videoId", 0));
        if (v == null || v.status != 1) {
            return fail("视频不存在");
        }
        v.hot++;
        JsonObject d = new JsonObject();
        d.addProperty("videoId", v.id);
        d.addProperty("hot", v.hot);
        return ok("点赞成功", d);
    }

    private JsonObject shareAdd(StarServer.Req r) {
        Store.Video v = s.video(r.i("videoId", 0));
        if (v == null || v.status != 1) {
            return fail("视频不存在");
        }
        if (s.share(r.me.id, v.id) != null) {
            return fail("您已经转发过该视频");
        }
        Store.Share sh = new Store.Share();
        sh.userId = r.me.id;
        sh.videoId = v.id;
        sh.createdTime = Store.now();
        sh.seq = ++s.seq;
        s.shares.add(sh);
        JsonObject d = new JsonObject();
        d.addProperty("shareTotal", s.sharesOf(r.me).size());
        return ok("转发成功", d);
    }

    private JsonObject shareDelete(StarServer.Req r) {
        int n = 0;
        for (Integer id : ids(r.p("videoIds"))) {
            Store.Share sh = s.share(r.me.id, id);
            if (sh != null) {
                s.shares.remove(sh);
                n++;
            }
        }
        return n == 0 ? fail("转发记录不存在") : ok("删除成功", null);
    }

    // ---- messages -------------------------------------------------------------------------------

    private JsonObject messageList(StarServer.Req r) {
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message m : s.messages) {
            if (m.userId == r.me.id) {
                mine.add(m);
            }
        }
        Collections.sort(mine, (a, b) -> {
            int c = Store.nz(b.createdTime).compareTo(Store.nz(a.createdTime));
            return c != 0 ? c : Integer.compare(b.id, a.id);
        });
        List<JsonObject> out = new ArrayList<>();
        for (Store.Message m : page(mine, r.i("pageNum", 1))) {
            out.add(s.messageJson(m));
        }
        return ok(listData("list", out));
    }

    private JsonObject messageRead(StarServer.Req r) {
        Set<Integer> ids = ids(r.p("messageIds"));
        int n = 0;
        for (Store.Message m : s.messages) {
            if (m.userId == r.me.id && ids.contains(m.id)) {
                m.status = 1;
                n++;
            }
        }
        if (n == 0) {
            return fail("消息不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("newMessageCount", s.unread(r.me));
        return ok(d);
    }

    private JsonObject messageDelete(StarServer.Req r) {
        Set<Integer> ids = ids(r.p("messageIds"));
        int n = 0;
        for (Iterator<Store.Message> it = s.messages.iterator(); it.hasNext(); ) {
            Store.Message m = it.next();
            if (m.userId == r.me.id && ids.contains(m.id)) {
                it.remove();
                n++;
            }
        }
        if (n == 0) {
            return fail("消息不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("newMessageCount", s.unread(r.me));
        return ok("删除成功", d);
    }

    // ---- search ---------------------------------------------------------------------------------

    private static String keyword(StarServer.Req r) {
        String k = r.p("keyword");
        return (k.isEmpty() ? r.p("keyWord") : k).toLowerCase(Locale.ROOT);
    }

    private List<Store.Video> videosMatching(String k) {
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : passed()) {
            if (v.name.toLowerCase(Locale.ROOT).contains(k)) {
                out.add(v);
            }
        }
        Collections.sort(out, Store.HOTTEST);
        return out;
    }

    private JsonObject search(StarServer.Req r) {
        String k = keyword(r);
        if (k.isEmpty()) {
            return fail("请输入搜索关键词");
        }
        List<Store.User> users = new ArrayList<>();
        for (Store.User u : s.users) {
            if (u.name.toLowerCase(Locale.ROOT).contains(k)) {
                users.add(u);
            }
        }
        JsonObject d = new JsonObject();
        d.add("userList", Store.array(userItems(users)));
        d.add("videoList", Store.array(videoItems(page(videosMatching(k), 1))));
        return ok(d);
    }

    private JsonObject videoSearch(StarServer.Req r) {
        String k = keyword(r);
        if (k.isEmpty()) {
            return fail("请输入搜索关键词");
        }
        return ok(listData("list", videoItems(page(videosMatching(k), r.i("pageNum", 1)))));
    }

    private JsonObject hotWords(StarServer.Req r) {
        JsonArray words = new JsonArray();
        for (String w : page(s.hotWords, r.i("pageNum", 1))) {
            words.add(w);
        }
        JsonObject d = new JsonObject();
        d.add("hotWords", words);
        return ok(d);
    }

    // ---- misc -----------------------------------------------------------------------------------

    private JsonObject getVersion(StarServer.Req r) {
        JsonObject d = Store.copy(s.version);
        d.addProperty("fileSize", Blobs.apk().length);
        return ok(d);
    }

    private JsonObject feedback(StarServer.Req r) {
        if (r.p("feedBackMsg").isEmpty()) {
            return fail("反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", r.me == null ? 0 : r.me.id);
        f.addProperty("feedBackMsg", r.p("feedBackMsg"));
        f.addProperty("phone", r.p("phone"));
        f.addProperty("createdTime", Store.now());
        s.feedback.add(f);
        return ok("感谢您的反馈", null);
    }
}
