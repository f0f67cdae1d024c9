// Stand-in for the common utility library's file helper: copies files and tells an image file's type from its first bytes.
package com.bytedance.common.utility.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a_2 {
    /** An image file's type. */
    public enum a_3 {
        JPG, PNG, GIF, WEBP, BMP, UNKNOWN
    }

    /** Copies the file at srcPath to dir/name; false when it could not be copied. */
    public static boolean a(String srcPath, String dir, String name) {
        File src = new File(srcPath);
        File dstDir = new File(dir);
        if (!src.isFile() || (!dstDir.isDirectory() && !dstDir.mkdirs())) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(new File(dstDir, name))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The type of the image file at path, from its magic bytes. */
    public static a_3 a(String path) {
        if (path == null) {
            return a_3.UNKNOWN;
        }
        byte[] head = new byte[12];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException e) {
            return a_3.UNKNOWN;
        }
        if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) return a_3.JPG;
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') return a_3.PNG;
        if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') return a_3.GIF;
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F' && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') return a_3.WEBP;
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') return a_3.BMP;
        return a_3.UNKNOWN;
    }
}
