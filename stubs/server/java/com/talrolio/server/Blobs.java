/*
 * Builds every response body in memory. png derives its colours from the path's hashCode, so one
 * path always yields the same image; it writes unfiltered RGB rows as deflated IDAT data between
 * IHDR and IEND chunks, each with a big-endian length and CRC-32. apk builds a zip from a fixed
 * Random seed once, then caches it under the class lock.
 */
package com.talrolio.server;

// Part of the stand-in for the app's REST backend: the bytes it serves for seeded media
// (placeholder PNG pictures, a placeholder MP4), the update package and the small HTML pages.

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Blobs {

    private static byte[] apk;

    private Blobs() {
    }

    /** A small PNG whose colours come from the path: a disc on a plain ground. */
    static byte[] png(String path, int w, int h) {
        int hash = path.hashCode();
        int r = 80 + (hash & 0x7f), g = 80 + ((hash >> 8) & 0x7f), b = 80 + ((hash >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        int cx = w / 2, cy = h / 2, rad = Math.min(w, h) / 3;
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean disc = (x - cx) * (x - cx) + (y - cy) * (y - cy) <= rad * rad;
                raw.write(disc ? 255 - r / 3 : r);
                raw.write(disc ? 255 - g / 3 : g);
                raw.write(disc ? 255 - b / 3 : b);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream d = new DeflaterOutputStream(z);
            d.write(raw.toByteArray());
            d.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = new byte[13];
            put32(ihdr, 0, w);
            put32(ihdr, 4, h);
            ihdr[8] = 8;   // bit depth
            ihdr[9] = 2;   // truecolour RGB
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        put32(len, 0, data.length);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        put32(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void put32(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    /** Placeholder bytes for a seeded video: an MP4 'ftyp' box and an empty 'mdat'. */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        byte[] mdat = {0, 0, 0, 8, 'm', 'd', 'a', 't'};
        out.write(ftyp, 0, ftyp.length);
        out.write(mdat, 0, mdat.length);
        return out.toByteArray();
    }

    /** The update package that getVersion points at: a zip of about 64 KB, the same on every run. */
    static synchronized byte[] apk() {
        if (apk == null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bytes);
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("希望之星 1.1 更新包（替身服务器生成，不可安装）\n".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("classes.dex"));
                byte[] filler = new byte[64 * 1024];
                new Random(18086).nextBytes(filler);
                zip.write(filler);
                zip.closeEntry();
                zip.close();
                apk = bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return apk;
    }

    static byte[] html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }
}
