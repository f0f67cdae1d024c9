// Stand-in for the Lynx engine's font cache: loads font files from assets by family name.
package com.zenlafen.tasm.behavior.shadow.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public static synchronized boolean containsTypeface(String family) {
        return CACHE.containsKey(family);
    }

    public static synchronized void cacheFullStyleTypefacesFromAssets(AssetManager assets, String family, String dir) {
        for (String ext : new String[] {".ttf", ".otf"}) {
            try {
                CACHE.put(family, Typeface.createFromAsset(assets, dir + family + ext));
                return;
            } catch (RuntimeException ignored) {
            }
        }
    }

    public static synchronized Typeface getTypeface(String family) {
        return CACHE.get(family);
    }
}
