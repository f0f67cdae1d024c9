// Stand-in for the utility SDK's digest helper (shortened name): MD5 as lowercase hex.
package com.bytedance.common.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class c_2 {
    private c_2() {
    }

    /** the MD5 hex digest of s, or null for null */
    public static String a(String s) {
        if (s == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
