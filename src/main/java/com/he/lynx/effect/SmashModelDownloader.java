package com.he.lynx.effect;

import android.text.TextUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Fetches the effect library and its models into a local directory.
 */
public class SmashModelDownloader {
    /** Where the download urls come from. */
    public interface IUrlHandler {
        String smashBaseUrl();

        String getEffectResourceDownloadUrl();

        String getEffectAppId();
    }

    public static IUrlHandler mUrlHandler;
    public static boolean mUseVersionForEffectRender;

    /**
     * Makes sure dir/name exists with the expected size: an existing file of that size is kept,
     * otherwise it is downloaded from base + name. Without a base nothing is downloaded.
     */
    public static boolean requestResource(String name, String dir, long size, String md5, String base) {
        if (TextUtils.isEmpty(dir)) return false;
        File file = new File(dir, name);
        if (file.isFile() && (size <= 0 || file.length() == size)) return true;
        if (TextUtils.isEmpty(base)) return false;
        File tmp = new File(dir, name + ".tmp");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(base + name).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                }
            }
            if (size > 0 && tmp.length() != size) return false;
            if (!TextUtils.isEmpty(md5)
                    && !md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())))) return false;
            return tmp.renameTo(file);
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) connection.disconnect();
            tmp.delete();
        }
    }
}
