/*
 * Implements Preloader by forwarding each call to the PreloadCache singleton, so all instances
 * share its entries, listeners, callback, headers and enabled flag whatever their config. The
 * config is only stored and returned by getConfig; none of the forwarded calls read it. Only
 * Preloader members are exposed; helpers such as getCacheStatus stay on PreloadCache.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader;

import androidx.annotation.Nullable;
import com.ss.android.ugc.playerkit.model.SourceInfo;
import com.ss.android.ugc.playerkit.model.TrackInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import java.util.List;
import java.util.Map;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.PreloadCache;
import com.ss.android.ugc.aweme.video.preload.PreloadCallback;
import com.ss.android.ugc.aweme.video.preload.PreloadListener;
import com.ss.android.ugc.aweme.video.preload.PreloadType;
import com.ss.android.ugc.aweme.video.preload.Preloader;

/**
 * The media loader engine's preloader: the engine's preload cache, with the config it was made
 * for.
 */
public class EnginePreloadMediaLoader implements Preloader {
    /**
     * Taken once at construction; two loaders with different configs still see each other's
     * preloads.
     */
    private final PreloadCache cache = PreloadCache.getInstance();
    private final IVideoPreloadConfig config;

    public EnginePreloadMediaLoader(IVideoPreloadConfig config) {
        this.config = config;
    }

    public IVideoPreloadConfig getConfig() {
        return config;
    }

    @Override
    public  boolean startPreload(BitrateSelectSource source, int bufferInterval, PreloadType type, Params params) {
        // Requests bufferInterval times 1024 bytes, at least 1024, through the cache.
        return cache.startPreload(source, bufferInterval, type, params);
    }

    @Override
    public  boolean isPreloaded(BitrateSelectSource source) {
        return cache.isPreloaded(source);
    }

    @Override
    public  boolean isCached(BitrateSelectSource source) {
        return cache.isCached(source);
    }

    @Override
    public  void setListener(PreloadListener listener) {
        // Joins the shared list, so the listener hears of preloads started through any loader or
        // on the cache itself.
        cache.setListener(listener);
    }

    @Override
    public  void setCallback(PreloadCallback callback) {
        // Replaces the cache's one callback, including one set through another loader.
        cache.setCallback(callback);
    }

    @Override
    public  void removeListener(PreloadListener listener) {
        cache.removeListener(listener);
    }

    @Override
    public  void cancel(BitrateSelectSource source) {
        // Drops the shared entry for every holder of the cache.
        cache.cancel(source);
    }

    @Override
    public  boolean isIdle() {
        return cache.isIdle();
    }

    @Override
    public  boolean isReady() {
        return cache.isReady();
    }

    @Override
    public  boolean preloadRange(List<BitrateSelectSource> list, int current, List<BitrateSelectSource> list2, int next) {
        // Same window as PreloadCache.preloadRange: from current onward, 800 KB per item.
        return cache.preloadRange(list, current, list2, next);
    }

    @Override
    public  int getPriority(BitrateSelectSource source) {
        return cache.getPriority(source);
    }

    @Override
    public  String getCurrentUrl() {
        return cache.getCurrentUrl();
    }

    @Override
    public  List<SourceInfo> getSources(BitrateSelectSource source) {
        return cache.getSources(source);
    }

    @Override
    public  List<TrackInfo> getTracks(BitrateSelectSource source) {
        return cache.getTracks(source);
    }

    @Override
    public  void setHeaders(Map<String, String> headers) {
        // Sets the shared headers for every loader.
        cache.setHeaders(headers);
    }

    @Override
    public  long getLoadedSize(String key) {
        // Takes the cache key the callback reports, not a source.
        return cache.getLoadedSize(key);
    }

    @Override
    public  long getCacheSize(String key) {
        return cache.getCacheSize(key);
    }

    @Override
    public  Object performCommand(BitrateSelectSource source, String cmd, String[] params) {
        return cache.performCommand(source, cmd, params);
    }
}
