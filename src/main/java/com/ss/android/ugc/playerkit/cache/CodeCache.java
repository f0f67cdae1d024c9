/*
 * Keeps recent integer codes with extra text per string key in a four-key LRU map, and turns one
 * key's codes into a JSON report. addCode stores entries, and buildReport reads them and then
 * drops them.
 */
package com.ss.android.ugc.playerkit.cache;

import android.text.TextUtils;

import androidx.collection.LruCache;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CodeCache {

    public static boolean debugEnabled;

    public static boolean enabled;

    public static volatile String reportKey;

    /** The code most recently added, for the error report. */
    public static volatile String lastCode;

    /**
     * LruCache counts each key as size one, so a fifth key evicts the least recently used key
     * along with its codes.
     */
    private static volatile LruCache<String, List<CodeEntry>> cache = new LruCache<>(4);

    public static String buildReport(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        List<CodeEntry> mediaInfoList = cache.get(key);
        if (mediaInfoList == null || mediaInfoList.isEmpty()) {
            return "";
        }
        // The copy fixes which entries get reported and removed, even if addCode appends more
        // during the loop.
        CodeEntry[] snapshot = mediaInfoList.toArray(new CodeEntry[mediaInfoList.size()]);
        JSONArray errorCodeArray = new JSONArray();
        JSONObject result = new JSONObject();
        try {
            StringBuilder errorExtraBuilder = new StringBuilder("[");
            // Each entry but the last gets a trailing comma, so entries (5,"a") and (7,"b") give
            // codes [5,7] and extra "[a,b]". The list is non-empty here, so the last index is at
            // least 0.
            for (int i = 0; i < snapshot.length - 1; i++) {
                errorCodeArray.put(snapshot[i].code);
                errorExtraBuilder.append(snapshot[i].extra).append(",");
            }
            errorCodeArray.put(snapshot[snapshot.length - 1].code);
            errorExtraBuilder.append(snapshot[snapshot.length - 1].extra).append("]");
            // Reading removes the reported codes, so each is reported once; the key stays cached.
            mediaInfoList.removeAll(Arrays.asList(snapshot));
            result.put("codes", errorCodeArray);
            result.put("extra", errorExtraBuilder.toString());
        } catch (Exception ignored) {

        }
        // If put throws, the exception is swallowed and a partly filled object is returned,
        // possibly "{}".
        return result.toString();
    }

    public static void addCode(String key, int code, String extra) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(extra)) {
            return;
        }
        // This is set even when the code is later skipped as a duplicate or because the list is
        // full.
        lastCode = String.valueOf(code);
        List<CodeEntry> mediaInfoList = cache.get(key);
        if (mediaInfoList == null) {
            mediaInfoList = new CopyOnWriteArrayList<>();
            cache.put(key, mediaInfoList);
        }
        // At most 16 distinct codes are kept per key
        if (mediaInfoList.size() < 16) {
            CodeEntry mediaInfo = new CodeEntry(code, extra);
            if (!mediaInfoList.contains(mediaInfo)) {
                mediaInfoList.add(mediaInfo);
            }
        }
    }

    public static class CodeEntry {

        int code;

        String extra;

        /**
         * Hash and equality use only code, so contains and removeAll match entries by code, and a
         * repeated code keeps its first extra.
         */
        @Override
        public int hashCode() {
            return code;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CodeEntry model = (CodeEntry) o;
            return code == model.code;
        }

        CodeEntry(int code, String extra) {
            this.code = code;
            this.extra = extra;
        }
    }
}
