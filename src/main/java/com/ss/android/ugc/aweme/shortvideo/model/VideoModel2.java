/*
 * Mutable, serializable model of a video's publish data, filled field by field through setters.
 * setChallengeId returns this so it can be chained. copy and clone make a shallow copy, so copies
 * share referenced objects such as music, thumbnail and the challenges list. setCollectStatus also
 * writes the status onto the attached Music, so the order of setMusic and setCollectStatus decides
 * whether that Music is updated.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.discover.model.TextPosition;
import com.ss.android.ugc.aweme.music.model.Music;
import com.ss.android.ugc.aweme.music.model.MusicStartPoint;
import com.ss.android.ugc.aweme.music.model.StickerInfo;

import java.io.Serializable;
import java.util.List;

public class VideoModel2 implements Serializable, Cloneable {
    /**
     * setCollectStatus maps only NOT_COLLECTED to 0; every other constant becomes 1.
     */
    public enum CollectStatus {
        NOT_COLLECTED, COLLECTED
    }
    public enum VideoSource {
        LOCAL, ONLINE, BAIDU
    }

    private String title;
    private String caption;
    private String poiId;
    private String videoUri;
    private UrlModel thumbnail;
    private UrlModel coverModel;
    private Music music;
    /**
     * Package-private, so classes in this package can read and write these flags and source
     * directly.
     */
    boolean hasWatermark;
    boolean isPublic;
    boolean original;
    private boolean privateVideo;
    private long duration;
    private int width;
    private int bitrate;
    private boolean downloadable = false;
    private boolean isDraft;
    private boolean isLocal;
    private int rotation;
    private String locationName;
    private int beautyLevel;
    private int filterLevel;
    private String videoId;
    private String effectId;
    private int effectType;
    private int speed;
    private MusicStartPoint musicModel;
    private double playbackRate;
    private int frameRate;
    private String filePath;
    private String thumbnailPath;
    private String coverPath;
    private String outputPath;
    private CollectStatus collectStatus;
    private boolean allowDownload;
    private String hashtag;
    private String challengeId;
    /**
     * Stored by reference in setChallenges, so later changes to the caller's list show up here and
     * in any copy.
     */
    private List<TextPosition> challenges;
    VideoSource source;
    private boolean timeEffect = false;
    private StickerInfo stickerInfo;
    private boolean duetEnabled;
    private boolean stitchEnabled;

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    /**
     * The Integer is unboxed into the int field, so rotation must not be null or a
     * NullPointerException is thrown.
     */
    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    public void setChallenges(List<TextPosition> challenges) {
        this.challenges = challenges;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public VideoModel2 copy() {
        try {
            // The class implements Cloneable, so Object.clone succeeds and the null return below
            // is not reached. Primitive fields are duplicated and object fields are shared. For
            // example, calling setCollectStatus on a copy changes the Music seen by the original
            // too.
            return (VideoModel2)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPlaybackRate(double playbackRate) {
        this.playbackRate = playbackRate;
    }

    /**
     * Unboxed like setRotation, so a null frameRate throws a NullPointerException.
     */
    public void setFrameRate(Integer frameRate) {
        this.frameRate = frameRate;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setFilterLevel(int filterLevel) {
        this.filterLevel = filterLevel;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Returns this so calls can be chained, e.g. model.setChallengeId(id) followed by another call
     * on the result.
     */
    public VideoModel2 setChallengeId(String challengeId) {
        this.challengeId = challengeId;
        return this;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setCoverModel(UrlModel coverModel) {
        this.coverModel = coverModel;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setHasWatermark(boolean hasWatermark) {
        this.hasWatermark = hasWatermark;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public void setPrivateVideo(boolean privateVideo) {
        this.privateVideo = privateVideo;
    }

    public void setDuetEnabled(boolean enable) {
        duetEnabled = enable;
    }

    public void setStitchEnabled(boolean stitchEnabled) {
        this.stitchEnabled = stitchEnabled;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setThumbnail(UrlModel thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setMusicModel(MusicStartPoint musicModel) {
        this.musicModel = musicModel;
    }

    public void setStickerInfo(StickerInfo stickerInfo) {
        this.stickerInfo = stickerInfo;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    // Keeps the attached music's collect flag in sync: 0 = not collected, 1 = collected.
    public void setCollectStatus(CollectStatus collectStatus) {
        // The status is stored even when no music is attached. With music null,
        // setCollectStatus(COLLECTED) updates only this field. A Music set later through setMusic
        // keeps its own flag until setCollectStatus is called again.
        this.collectStatus = collectStatus;
        if (this.music != null) {
            // On shallow copies the Music object is shared, so this write reaches every copy
            // holding it.
            this.music.setCollectStatus(collectStatus == CollectStatus.NOT_COLLECTED ? 0 : 1);
        }
    }

    public void setSource(VideoSource source) {
        this.source = source;
    }
}
