/*
 * Contract for a preload engine keyed by BitrateSelectSource: it starts or cancels preloads,
 * reports preloaded and cached state, registers listeners and callbacks, and reads sizes, sources
 * and tracks. An implementer must supply every abstract method. The event hooks, the enable switch
 * and the task limit default to doing nothing.
 */
package com.ss.android.ugc.aweme.video.preload;

import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.model.SourceInfo;
import com.ss.android.ugc.playerkit.model.TrackInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.util.List;
import java.util.Map;

public interface Preloader {
    boolean startPreload(BitrateSelectSource source, int bufferInterval, PreloadType type, Params params);

    boolean isPreloaded(BitrateSelectSource source);

    boolean isCached(BitrateSelectSource source);

    void setListener(PreloadListener listener);

    void setCallback(PreloadCallback callback);

    void removeListener(PreloadListener listener);

    void cancel(BitrateSelectSource source);

    boolean isIdle();

    boolean isReady();

    boolean preloadRange(List<BitrateSelectSource> list, int current, List<BitrateSelectSource> list2, int next);

    int getPriority(BitrateSelectSource source);

    String getCurrentUrl();

    List<SourceInfo> getSources(BitrateSelectSource source);

    List<TrackInfo> getTracks(BitrateSelectSource source);

    void setHeaders(Map<String, String> headers);

    long getLoadedSize(String key);

    long getCacheSize(String key);

    Object performCommand(BitrateSelectSource source, String cmd, String[] params);

    /**
     * Defaults to null, so callers must handle null unless an implementation overrides it.
     */
    @Deprecated
    @Nullable
    default PreloadInfo2 getPreloadInfo(BitrateSelectSource source) {
        return null;
    }

    /**
     * Lifecycle hooks keyed by a string; each default does nothing, so an implementation overrides
     * only the ones it reacts to.
     */
    default void onPreloadStart(String key) {
    }

    default void onCacheHit(String key) {
    }

    default void onPreloadEnd(String key) {
    }

    default void onPreloadProgress(String key) {
    }

    default void onPreloadSkip(String key) {
    }

    default void onPreloadError(String key) {
    }

    default void setPreloadEnabled(boolean enabled) {
    }

    default void setMaxTasks(int maxTasks) {
    }

    /**
     * Extra options passed to startPreload; count starts at 0.
     */
    class Params {
        public int count;
    }
}
