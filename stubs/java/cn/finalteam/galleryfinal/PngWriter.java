// Helper shared by the GalleryFinal, ShareSDK and Qupai stand-ins (no counterpart in any of these
// libraries): encodes pixels as a PNG file.
package cn.finalteam.galleryfinal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class PngWriter {

    private PngWriter() {
    }

    /** Writes width x height ARGB pixels (row by row) as an 8-bit RGBA PNG. */
    public static void write(File file, int width, int height, int[] argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
        byte[] row = new byte[1 + width * 4];
        for (int y = 0; y < height; y++) {
            row[0] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                int o = 1 + x * 4;
                row[o] = (byte) (p >> 16);
                row[o + 1] = (byte) (p >> 8);
                row[o + 2] = (byte) p;
                row[o + 3] = (byte) (p >>> 24);
            }
            deflate.write(row);
        }
        deflate.finish();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.writeByte(8);  // bit depth
        h.writeByte(6);  // colour type RGBA
        h.writeByte(0);
        h.writeByte(0);
        h.writeByte(0);

        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } finally {
            out.close();
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
