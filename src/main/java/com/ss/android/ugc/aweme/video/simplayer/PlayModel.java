/*
 * Wraps a host VideoModel2 as the input a sim player prepares. The constructor converts the model
 * once through SimHelper into a PlayerSource. That source is held by the Video part, together with
 * a PlayInfo keyed by the model id. The start position comes from the model's start time. Config,
 * tag and the preload flag are set later by chained setters, and toUrlPlayItem reads them with the
 * select source to build a URL PlayItem.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.simkit.api.VideoModel2;
import com.ss.android.ugc.aweme.simkit.impl.SimHelper;
import com.ss.android.ugc.playerkit.model.PlayItem;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.simapicommon.caption.PlayerSource;

import java.util.List;

/**
 * One video as a sim player is asked to play it: the host's VideoModel2, the player source made
 * from it, and the play config and options.
 */
public class PlayModel {

    /** The video part of a play model. */
    public static class Video {
        private final VideoModel2 model;
        private final PlayerSource playerSource;
        /**
         * Starts with the model id as its video id and no video data; both can be changed later
         * through PlayInfo's setters.
         */
        private final PlayInfo playInfo;

        Video(VideoModel2 model, PlayerSource playerSource) {
            this.model = model;
            this.playerSource = playerSource;
            this.playInfo = new PlayInfo(model.getId());
        }

        public PlayerSource getPlayerSource() {
            return playerSource;
        }

        /** The engine video model JSON the host attached, if any. */
        public String getVideoData() {
            // Uses the name of the model's extras as the JSON text, or null when the model has no
            // extras.
            return model.getExtras() == null ? null : model.getExtras().getName();
        }

        public PlayInfo getPlayInfo() {
            return playInfo;
        }

        public int getPlayScene() {
            // Always 0; no scene is taken from the model.
            return 0;
        }

        public String getExtraInfo() {
            return model.getTitle();
        }
    }

    /**
     * A mutable id and data pair. Video makes one per video and hands out that same instance from
     * getPlayInfo.
     */
    public static class PlayInfo {
        private String videoId;
        private String videoData;

        public PlayInfo(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoData() {
            return videoData;
        }

        public void setVideoData(String videoData) {
            this.videoData = videoData;
        }
    }

    /**
     * loop sets the flag that SimPlayerDelegate passes with each onComplete. A PlayModel with no
     * config counts as not looping.
     */
    public static class PlayConfig {
        private final boolean loop;
        private final String tag;

        public PlayConfig(boolean loop, String tag) {
            this.loop = loop;
            this.tag = tag;
        }

        public boolean isLoop() {
            return loop;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Keeps start and end exactly as given, with no ordering check.
     */
    public static class ClipRange {
        private final long start;
        private final long end;

        public ClipRange(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }
    }

    /**
     * Defaults to no forced H.264 and no clip range. The setters return this for chaining.
     */
    public static class PlayOptions {
        private boolean forceH264;
        private ClipRange clipRange;

        public boolean isForceH264() {
            return forceH264;
        }

        public PlayOptions setForceH264(boolean forceH264) {
            this.forceH264 = forceH264;
            return this;
        }

        public ClipRange getClipRange() {
            return clipRange;
        }

        public PlayOptions setClipRange(ClipRange clipRange) {
            this.clipRange = clipRange;
            return this;
        }
    }

    private final VideoModel2 model;
    private final Video video;
    /**
     * Null until setPlayConfig is called, so readers must handle null, as the delegate's
     * completion handler does.
     */
    private PlayConfig playConfig;
    /**
     * Created with the model and never replaced, so getPlayOptions never returns null and callers
     * change the options in place.
     */
    private PlayOptions playOptions = new PlayOptions();
    private boolean preloadOnly;
    private Object playContext;
    private boolean hardwareDecodeAllowed = true;
    /**
     * Copied from the model's start time once, in the constructor.
     */
    private long startPosition;
    private String tag;
    private String subTag;

    public PlayModel(VideoModel2 model) {
        this.model = model;
        // The conversion runs only here, so getVideo always returns the same Video and
        // PlayerSource.
        this.video = new Video(model, SimHelper.toSimConfig(model));
        this.startPosition = model.getStartTime();
    }

    public VideoModel2 getModel() {
        return model;
    }

    public String getId() {
        return model.getId();
    }

    public Video getVideo() {
        return video;
    }

    public PlayConfig getPlayConfig() {
        return playConfig;
    }

    public PlayModel setPlayConfig(PlayConfig playConfig) {
        this.playConfig = playConfig;
        return this;
    }

    public PlayOptions getPlayOptions() {
        return playOptions;
    }

    public boolean isPreloadOnly() {
        return preloadOnly;
    }

    public PlayModel setPreloadOnly(boolean preloadOnly) {
        this.preloadOnly = preloadOnly;
        return this;
    }

    public Object getPlayContext() {
        return playContext;
    }

    public boolean isHardwareDecodeAllowed() {
        return hardwareDecodeAllowed;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public String getTag() {
        return tag;
    }

    public PlayModel setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getSubTag() {
        return subTag;
    }

    /**
     * An item that plays the select source's first URL (else its path), for videos without an
     * engine video model.
     */
    public PlayItem toUrlPlayItem() {
        // Null when the video or its player source is null, which leaves url null in the item.
        BitrateSelectSource source = PathValue.getSelectSource(video);
        String url = null;
        if (source != null) {
            List<String> urls = source.getUrls();
            // Prefers the first entry of the URL list and falls back to the single URL when the
            // list is null or empty.
            url = urls != null && !urls.isEmpty() ? urls.get(0) : source.getUrl();
            // A null or empty URL falls back to the source path.
            if (TextUtils.isEmpty(url)) {
                url = source.getPath();
            }
        }
        PlayItem item = new PlayItem();
        item.playPath = url;
        item.sourceId = model.getId();
        item.startPosition = startPosition;
        item.tag = tag;
        // A preload-only model builds an item that does not start playing by itself.
        item.autoPlay = !preloadOnly;
        return item;
    }
}
