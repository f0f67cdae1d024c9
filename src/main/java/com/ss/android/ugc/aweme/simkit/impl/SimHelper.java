/*
 * Converts a VideoModel2 into player-side objects. Its media sources become BitrateSelectSource
 * and BitrateItem entries gathered in a PlayerSource. That source, the model's PlayerConfig
 * settings, the surface and the cover URL are then fed into a player config builder. createPlayer
 * and createSourcedPlayer go through buildPlayer, which calls toSimConfig, which calls
 * toStreamItem and toStreamInfo for each source. SessionManager's singleton cache is the shared
 * state: toStreamInfo reads from it by model id and removeByteVC1 evicts entries from it.
 * removeByteVC1 works afterwards on an already built config, changing its data source in place.
 */
package com.ss.android.ugc.aweme.simkit.impl;

import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.simkit.api.MediaSource;
import com.ss.android.ugc.aweme.simkit.api.PlayerConfig;
import com.ss.android.ugc.aweme.simkit.api.VideoModel2;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.simapicommon.caption.PlayerSource;

import java.util.ArrayList;
import java.util.List;

public class SimHelper {
    /**
     * Passes a null surface, so buildPlayer adds no withSurface call; a String params value still
     * becomes the source URL.
     */
    public static com.ss.android.ugc.aweme.video.PlayerConfig createPlayer(VideoModel2 config) {
        return createSourcedPlayer(config, null);
    }

    /**
     * Copies width and height into the player's own Size type, so 1080 by 1920 stays 1080 by 1920;
     * a missing size gives null, which is handed to withSurfaceSize as is.
     */
    private static com.ss.android.ugc.aweme.video.PlayerConfig.Size buildSurfaceSize(@NonNull PlayerConfig config) {
        if (config.getSurfaceSize() == null) {
            return null;
        }
        return new com.ss.android.ugc.aweme.video.PlayerConfig.Size(config.getSurfaceSize().getWidth(), config.getSurfaceSize().getHeight());
    }

    // Strips ByteVC1 streams from the data source; returns null when no stream is left.
    public static com.ss.android.ugc.aweme.video.PlayerConfig removeByteVC1(com.ss.android.ugc.aweme.video.PlayerConfig playerConfig) {
        if (playerConfig == null || playerConfig.getDataSource() == null) {
            return null;
        }
        PlayerSource playerSource = playerConfig.getDataSource();
        // The fallback is dropped outright rather than filtered, so after this call only the
        // bitrate items and the select source remain.
        playerSource.setFallbackSource(null);
        List<BitrateItem> list = playerSource.getBitrateItems();
        List<BitrateItem> itemList = new ArrayList<>();
        if (list != null) {
            for (BitrateItem item : list) {
                // Only items reporting 0 are kept; any other value, not just 1, removes the item.
                if (item.isBytevc1() == 0) {
                    itemList.add(item);
                }
            }
        }
        // A fresh list is set even when the original was null, so the size() check below never
        // meets a null list.
        playerSource.setBitrateItems(itemList);
        // The select source is kept but loses its bitrate info when that info is flagged 1, and
        // the session cache entry under its cache key is evicted.
        if (playerSource.getSelectSource() != null && playerSource.getSelectSource().getBitRateInfo() != null && playerSource.getSelectSource().getBitRateInfo().isBytevc1() == 1) {
            playerSource.getSelectSource().setBitRateInfo(null);
            SessionManager.getInstance().removeCache(playerSource.getSelectSource().getCacheKey());
        }
        // Null comes back only when there is no select source and no item survived; e.g. two items
        // both flagged 1 with no select source leave an empty list and give null, while a select
        // source with an empty list still returns the config.
        if (playerSource.getSelectSource() == null && playerSource.getBitrateItems().size() == 0) {
            Log.e("SimHelper", "removeByteVC1 error: only contains 264.");
            return null;
        }
        playerConfig.setDataSource(playerSource);
        return playerConfig;
    }

    public static PlayerSource toSimConfig(VideoModel2 videoModel2) {
        if (videoModel2 == null) {
            return null;
        }
        PlayerSource playerSource = new PlayerSource();
        playerSource.setTitle(videoModel2.getTitle());
        playerSource.setJsonExtras(videoModel2.getJsonExtras());
        MediaSource main = null;
        MediaSource backup = null;
        List<BitrateItem> itemList = new ArrayList<>();
        // Each backup source becomes one BitrateItem; the list is set on the player source only
        // when backups exist, and may then be empty.
        if (videoModel2.getBackupSources() != null) {
            for (MediaSource mediaSource : videoModel2.getBackupSources()) {
                itemList.add(toStreamItem(videoModel2, mediaSource));
            }
            playerSource.setBitrateItems(itemList);
        }
        // 0 marks the main source, 1 the fallback source
        for (MediaSource mediaSource : videoModel2.getSources()) {
            // If several sources carry the same size value, the later one wins, since the loop
            // overwrites the variable.
            if (mediaSource.getSize() == 0) {
                main = mediaSource;
            } else if (mediaSource.getSize() == 1) {
                backup = mediaSource;
            }
        }
        // With no main source toStreamInfo gives null and neither primary nor secondary is set;
        // when set, both slots hold the same object, so changes through one show through the
        // other.
        BitrateSelectSource streamInfo = toStreamInfo(videoModel2, main);
        if (streamInfo != null) {
            playerSource.setPrimarySource(streamInfo);
            playerSource.setSecondarySource(streamInfo);
            streamInfo.setCacheKey(videoModel2.getId());
            // A non-empty backup list replaces the model item list that toStreamInfo put there; an
            // empty one leaves it in place.
            if (itemList.size() > 0) {
                streamInfo.setBitrateItems(itemList);
            }
        }

        BitrateSelectSource backupSource = toStreamInfo(videoModel2, backup);
        if (backupSource != null) {
            playerSource.setFallbackSource(backupSource);
            if (itemList.size() > 0) {
                backupSource.setBitrateItems(itemList);
            }
        }
        if (videoModel2.getExtras() != null) {
            playerSource.setTagValue(videoModel2.getExtras().getTagValue());
            playerSource.setSpeedValue(videoModel2.getExtras().getSpeedValue());
            playerSource.setLevelValue(videoModel2.getExtras().getLevelValue());
        }
        playerSource.setSourceId(videoModel2.getId());
        // This field takes the model's own item list, independent of the backup-derived bitrate
        // items set above.
        playerSource.itemList = videoModel2.getItemList();
        return playerSource;
    }

    public static com.ss.android.ugc.aweme.video.PlayerConfig createSourcedPlayer(VideoModel2 videoModel2, Surface surface) {
        com.ss.android.ugc.aweme.video.PlayerConfig config = buildPlayer(videoModel2, surface);
        // The cast through Object lets the runtime type decide; only a String params value
        // overrides the source URL, anything else is ignored.
        if ((Object) videoModel2.getParams() instanceof String) {
            config.setSourceUrl((String) (Object) videoModel2.getParams());
        }
        return config;
    }

    public static BitrateItem toStreamItem(VideoModel2 videoModel2, MediaSource source) {
        if (source == null) {
            return null;
        }
        BitrateItem item = new BitrateItem();
        item.setLevel(source.getLevel());
        item.setTag(source.getTag());
        item.setFormat(source.getFormat());
        // The nested source comes from toStreamInfo, so it carries the model's id as cache key and
        // the model's title and item list, not values particular to this stream.
        item.setSource(toStreamInfo(videoModel2, source));
        item.setSize(source.getSize());
        return item;
    }

    public static BitrateSelectSource toStreamInfo(VideoModel2 videoModel2, MediaSource source) {
        if (source == null) {
            return null;
        }
        BitrateSelectSource api = new BitrateSelectSource();
        api.setTitle(videoModel2.getTitle());
        api.setUrl(source.getUrl());
        api.setPath(source.getPath());
        // Cache key and source id both come from the model, so every source built for one model
        // shares one key.
        api.setCacheKey(videoModel2.getId());
        api.setSourceId(videoModel2.getId());
        api.setUrls(source.getUrls());
        api.setDuration(source.getDuration());
        api.setCreateTime((double) videoModel2.getCreateTime());
        // The session cache lookup, keyed by the model id, is made only for sources that have a
        // local path.
        if (source.getPath() != null) {
            api.setCacheInfo(SessionManager.getInstance().findCache(videoModel2.getId()));
        }
        api.setDuration(source.getDuration());
        // These are the model's own items; toSimConfig may replace them with the backup-derived
        // list.
        api.setBitrateItems(videoModel2.getItemList());
        api.setSpeed(videoModel2.getSpeed());
        return api;
    }

    /**
     * model2 must be non-null, because getInfo() is called before any check. Cover settings are
     * copied only when a cover exists. The surface and backup URL are applied only when set.
     */
    public static com.ss.android.ugc.aweme.video.PlayerConfig buildPlayer(VideoModel2 model2, Surface surface) {
        PlayerConfig api = model2.getInfo();
        PlayerSource playerSource = toSimConfig(model2);
        com.ss.android.ugc.aweme.video.PlayerConfig.Builder builder = new com.ss.android.ugc.aweme.video.PlayerConfig.Builder()
                .withDataSource(playerSource);
        if (api != null) {
            // Each builder setting is fed from one getter of the config; the codec string becomes
            // a flag through Boolean.parseBoolean, so only "true" in any letter case enables it
            // and null gives false.
            builder
                    .withPreRenderListener(api.getPreRenderListener())
                    .withReady(api.isPrerender())
                    .withEnabled(api.isFullscreen())
                    .withAutoStart(api.isEnabled())
                    .withMirror(api.isMuted())
                    .withStereo(api.isAsync())
                    .withSpeed(api.getVolume())
                    .withAutoPlay(api.isPaused())
                    .withKeepScreenOn(api.isStopped())
                    .withLooping(api.isSeeking())
                    .withHardwareDecode(api.isBuffering())
                    .withUseTextureView(api.isRendering())
                    .withDropFrames(api.isPreloaded())
                    .withEnableSubtitle(api.isReady())
                    .withBufferDurationMs(api.getPriority())
                    .withCacheKey(api.getSourceKey())
                    .withPreferLowQuality(api.isCacheEnabled())
                    .withReportEnabled(api.isSurfaceReady())
                    .withAutoRelease(api.isAudioEnabled())
                    .withFrozen(api.isLooping())
                    .withBitrate(api.getRotation())
                    .withSurfaceSize(buildSurfaceSize(api))
                    .withCropEnabled(api.isEarlyStart())
                    .withLoadOnReady(api.isDynamicBitrate())
                    .withPlaying(api.isForceSoftware())
                    .withPrepared(api.isPlaying())
                    .withSeekPosition(api.getStartPosition())
                    .withSurfaces(api.getSurfaces())
                    .withRetainCache(api.isPrecise())
                    .withReleased(api.isLive())
                    .withScaleMode(api.getMode())
                    .withUrlCacheKey(api.getCacheKey())
                    .withHeadless(api.isHeadless())
                    .withUseFullDecode(Boolean.parseBoolean(api.getCodec()))
                    .withPreloadEnabled(api.isPreloadEnabled())
                    .withSeekEnabled(api.isSeekEnabled())
                    .withPlayerType(api.getPlayerType());
        }
        if (surface != null) {
            builder.withSurface(surface);
        }
        // TextUtils.isEmpty treats both null and the empty string as no cover.
        if (!TextUtils.isEmpty(model2.getCoverUrl())) {
            builder.withBackupUrl(model2.getCoverUrl());
        }
        return builder.build();
    }

    /**
     * The player source of a video model, as toSimConfig makes it.
     */
    public static PlayerSource getVideoModel(VideoModel2 videoModel2) {
        // Builds a new PlayerSource on each call; nothing is cached between calls.
        return toSimConfig(videoModel2);
    }
}
