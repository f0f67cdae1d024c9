/*
 * One process-wide instance records, per key, a video's total size, the largest size requested and
 * the bytes counted as cached. Entry sizes are written only in preload, which startPreload and
 * preloadRange both call and which tells the callback, then each listener. Queries read the same
 * map through keyOf, so a source with neither cache key nor BitrateSelectSource id is never
 * recorded. The String-key getters take the key onPreloadEnd reports.
 */
package com.ss.android.ugc.aweme.video.preload;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.playerkit.model.PreloadInfo;
import com.ss.android.ugc.playerkit.model.PreloadItemInfo;
import com.ss.android.ugc.playerkit.model.PreloadRangeInfo;
import com.ss.android.ugc.playerkit.model.SourceInfo;
import com.ss.android.ugc.playerkit.model.TrackInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.simapicommon.caption.SimModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video preload cache: what has been preloaded for each video, keyed by its cache key (else
 * its source id). The engine's data loader fills a preload request at once, up to the requested
 * size and the video's size where that is known; listeners hear of each finished item through onResult.
 */
public class PreloadCache implements Preloader {

    public enum PreloadEngineType {
        VideoCache, MediaLoader
    }

    /**
     * getInstance and get both return this object, so every caller shares one entry map and
     * listener list.
     */
    private static final PreloadCache INSTANCE = new PreloadCache();

    /**
     * totalSize is 0 when unknown; requestedSize only grows across preloads; cachedSize is
     * requestedSize capped at a known totalSize.
     */
    private static final class Entry {
        long totalSize;
        long cachedSize;
        long requestedSize;
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so preload can iterate while listeners are added or removed.
     */
    private final List<PreloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> params = new HashMap<>();
    private Map<String, String> headers = Collections.emptyMap();
    private PreloadCallback callback;
    /**
     * When false, preload turns every request down, and with it startPreload and preloadRange.
     */
    private boolean preloadEnabled = true;
    private String currentUrl;

    public static PreloadCache getInstance() {
        return INSTANCE;
    }

    public static PreloadCache get() {
        return INSTANCE;
    }

    public void setParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * A non-empty cache key wins; otherwise only a BitrateSelectSource offers its source id, so a
     * plain SimModel without a cache key has no key.
     */
    @Nullable
    private static String keyOf(SimModel source) {
        if (source == null) {
            return null;
        }
        if (!TextUtils.isEmpty(source.getCacheKey())) {
            return source.getCacheKey();
        }
        return source instanceof BitrateSelectSource ? ((BitrateSelectSource) source).getSourceId() : null;
    }

    /** The size of the stream that would be played, or 0 when the source does not say. */
    private static long sizeOf(BitrateSelectSource source) {
        // The source's own bit rate info is preferred over the selected bit rate; a missing info
        // or non-positive size means unknown.
        BitRateInfo info = source.getBitRateInfo() != null ? source.getBitRateInfo() : source.getSelectedBitRate();
        if (info != null && info.getSize() > 0) {
            return info.getSize();
        }
        return 0;
    }

    @Nullable
    private Entry entry(SimModel source) {
        String key = keyOf(source);
        return key == null ? null : entries.get(key);
    }

    /** Preloads up to size bytes of the source. */
    public boolean preload(BitrateSelectSource source, int size) {
        String key = keyOf(source);
        // Checked before any state changes, so refused requests create no entry and notify no one.
        if (key == null || !preloadEnabled || size <= 0) {
            return false;
        }
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry();
            entries.put(key, entry);
        }
        entry.totalSize = sizeOf(source);
        // Requests never shrink: 500 KB after 800 KB keeps 800 KB.
        entry.requestedSize = Math.max(entry.requestedSize, size);
        // Example: total 600 KB with 800 KB requested gives 600 KB cached and status 2; total
        // unknown (0) counts the whole 800 KB as cached.
        entry.cachedSize = entry.totalSize > 0 ? Math.min(entry.requestedSize, entry.totalSize) : entry.requestedSize;
        currentUrl = source.getUrls() != null && !source.getUrls().isEmpty() ? source.getUrls().get(0) : source.getUrl();
        // The callback hears the key first; then each listener gets the source paired with its
        // key.
        onPreloadEnd(key);
        for (PreloadListener listener : listeners) {
            listener.onResult(new Pair<>(source, key));
        }
        return true;
    }

    @Override
    public boolean startPreload(BitrateSelectSource source, int bufferInterval, PreloadType type, Params params) {
        // bufferInterval is scaled by 1024 with a floor of 1: 0 or less asks 1024 bytes, 300 asks
        // 307200.
        return preload(source, Math.max(bufferInterval, 1) * 1024);
    }

    @Override
    public boolean preloadRange(List<BitrateSelectSource> list, int current, List<BitrateSelectSource> list2, int next) {
        boolean any = false;
        if (list != null) {
            // Walks indexes from max(current, 0) up to, not including, current + max(next, 1),
            // clipped to the list: current 2, next 3 covers 2, 3 and 4.
            for (int i = Math.max(current, 0); i < list.size() && i < current + Math.max(next, 1); i++) {
                // Each item asks a fixed 800 KB (819200 bytes); the result is true if any item was
                // accepted.
                any |= preload(list.get(i), 800 * 1024);
            }
        }
        return any;
    }

    /**
     * addListener and addPreloadListener are aliases; setListener appends to the list rather than
     * replacing it, ignoring null and listeners already present.
     */
    public void addListener(PreloadListener listener) {
        setListener(listener);
    }

    public void addPreloadListener(PreloadListener listener) {
        setListener(listener);
    }

    @Override
    public void setListener(PreloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PreloadListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setCallback(PreloadCallback callback) {
        this.callback = callback;
    }

    /** Drops what was preloaded for the source. */
    @Override
    public void cancel(BitrateSelectSource source) {
        // Dropping the entry resets all sizes: isCached turns false and a later preload starts its
        // request from zero. Listeners are not told.
        String key = keyOf(source);
        if (key != null) {
            entries.remove(key);
        }
    }

    public void cancelPreload(BitrateSelectSource source) {
        cancel(source);
    }

    @Override
    public boolean isPreloaded(BitrateSelectSource source) {
        // isPreloaded and isCached give the same answer for a source.
        Entry entry = entry(source);
        return entry != null && entry.cachedSize > 0;
    }

    /**
     * Takes any SimModel, so a source with only a cache key can be checked; the
     * BitrateSelectSource overload delegates here.
     */
    public boolean isCached(SimModel source) {
        Entry entry = entry(source);
        return entry != null && entry.cachedSize > 0;
    }

    @Override
    public boolean isCached(BitrateSelectSource source) {
        return isCached((SimModel) source);
    }

    /** 0: nothing cached, 1: part of the video, 2: all of it. */
    public int getCacheStatus(BitrateSelectSource source) {
        Entry entry = entry(source);
        if (entry == null || entry.cachedSize <= 0) {
            return 0;
        }
        // Example: 600 KB cached of 600 gives 2, 600 of 1000 gives 1; with the total unknown any
        // cached amount gives 1, never 2.
        return entry.totalSize > 0 && entry.cachedSize >= entry.totalSize ? 2 : 1;
    }

    public long getCacheSize(BitrateSelectSource source) {
        Entry entry = entry(source);
        return entry == null ? 0 : entry.cachedSize;
    }

    public long getCachedSize(SimModel source) {
        Entry entry = entry(source);
        return entry == null ? 0 : entry.cachedSize;
    }

    public long getPreloadedSize(BitrateSelectSource source) {
        return getCacheSize(source);
    }

    public long getTotalSize(BitrateSelectSource source) {
        Entry entry = entry(source);
        // The recorded total when positive, else the source's own size, so an unrecorded video
        // still reports one; a null source gives 0.
        return entry != null && entry.totalSize > 0 ? entry.totalSize : source == null ? 0 : sizeOf(source);
    }

    public long getVideoSize(BitrateSelectSource source) {
        return getTotalSize(source);
    }

    /** Milliseconds of the video that are cached, in proportion to the cached bytes. */
    public int getCachedDuration(SimModel source) {
        Entry entry = entry(source);
        // Zero for no entry, a source that is not a BitrateSelectSource or an unknown total, which
        // also keeps the division away from zero.
        if (entry == null || !(source instanceof BitrateSelectSource) || entry.totalSize <= 0) {
            return 0;
        }
        long duration = ((BitrateSelectSource) source).getDuration();
        // Example: 10000 ms with 300 KB cached of 1200 KB gives 2500 ms; the product is taken in
        // long before the cast.
        return (int) (duration * Math.min(entry.cachedSize, entry.totalSize) / entry.totalSize);
    }

    public List<PreloadInfo> getPreloadTasks(SimModel source) {
        List<PreloadInfo> tasks = new ArrayList<>();
        Entry entry = entry(source);
        if (entry != null) {
            tasks.add(new PreloadInfo(keyOf(source), entry.requestedSize));
        }
        return tasks;
    }

    public List<PreloadItemInfo> getPreloadItems(BitrateSelectSource source) {
        List<PreloadItemInfo> items = new ArrayList<>();
        Entry entry = entry(source);
        if (entry != null) {
            items.add(new PreloadItemInfo(keyOf(source), entry.cachedSize));
        }
        return items;
    }

    public List<PreloadRangeInfo> getPreloadRanges(BitrateSelectSource source) {
        List<PreloadRangeInfo> ranges = new ArrayList<>();
        Entry entry = entry(source);
        if (entry != null && entry.cachedSize > 0) {
            ranges.add(new PreloadRangeInfo(0, entry.cachedSize));
        }
        return ranges;
    }

    @Override
    @Nullable
    public PreloadInfo2 getPreloadInfo(BitrateSelectSource source) {
        Entry entry = entry(source);
        if (entry == null) {
            return null;
        }
        PreloadInfo2 info = new PreloadInfo2();
        info.totalSize = entry.totalSize;
        info.preloadedSize = entry.cachedSize;
        info.downloadedSize = entry.cachedSize;
        return info;
    }

    /**
     * Raw-key lookups: a null or unknown key gives 0 without going through keyOf.
     */
    public long getLoadedBytes(String key) {
        return getLoadedSize(key);
    }

    public long getTotalBytes(String key) {
        Entry entry = key == null ? null : entries.get(key);
        return entry == null ? 0 : entry.totalSize;
    }

    @Override
    public long getLoadedSize(String key) {
        Entry entry = key == null ? null : entries.get(key);
        return entry == null ? 0 : entry.cachedSize;
    }

    @Override
    public long getCacheSize(String key) {
        return getLoadedSize(key);
    }

    /** The loader has no speed of its own to report; -1 means unknown. */
    public int getNetworkSpeed() {
        return -1;
    }

    /**
     * The cache has no queue: it is always idle and ready, and every source has priority 0.
     */
    @Override
    public boolean isIdle() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getPriority(BitrateSelectSource source) {
        return 0;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public List<SourceInfo> getSources(BitrateSelectSource source) {
        return new ArrayList<>();
    }

    @Override
    public List<TrackInfo> getTracks(BitrateSelectSource source) {
        return new ArrayList<>();
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public Object performCommand(BitrateSelectSource source, String cmd, String[] params) {
        return null;
    }

    @Override
    public void onPreloadEnd(String key) {
        if (callback != null) {
            callback.onPreloadEnd(key);
        }
    }

    @Override
    public void setPreloadEnabled(boolean enabled) {
        preloadEnabled = enabled;
    }
}
