/*
 * Holds one video work as parsed from JSON by Gson through the SerializedName keys, with nested
 * Statistics counters and a Status whose MuteStruct carries the mute flag. Author data lives in a
 * User, whose uid and secUid fields getAuthorUid and getSecAuthorUid read directly, and playback
 * data lives in a Video. Boxed Integer fields stay null when their key is absent, while primitive
 * int and long fields fall back to 0. So callers can tell a missing user_digged from a 0, but not
 * a missing take_down_reason from a 0.
 */
package com.bytedance.mivezo.basemodel;

import android.text.TextUtils;

import com.bytedance.ultraman.basemodel.RequestResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一条视频作品
 */
public class Aweme extends ExtraModel implements Serializable {

    /**
     * 作品的计数
     */
    public static class Statistics implements Serializable {
        /**
         * Counters are long and default to 0 when the key is missing, so a 0 here does not prove
         * the server sent a count.
         */
        @SerializedName("play_count")
        public long playCount;

        @SerializedName("digg_count")
        public long diggCount;

        @SerializedName("like_count")
        public long likeCount;

        @SerializedName("collect_count")
        public long collectCount;

        public long getPlayCount() {
            return playCount;
        }

        public long getDiggCount() {
            return diggCount;
        }

        public long getLikeCount() {
            return likeCount;
        }

        public long getCollectCount() {
            return collectCount;
        }
    }

    /**
     * 静音设置
     */
    public static class MuteStruct implements Serializable {
        /**
         * Primitive flag, so an absent is_mute reads as false.
         */
        @SerializedName("is_mute")
        public boolean mute;

        public boolean isMute() {
            return mute;
        }
    }

    /**
     * 作品状态
     */
    public static class Status implements Serializable {
        /**
         * Null when status has no mute_struct; callers of getMuteStruct must check it before
         * calling isMute.
         */
        @SerializedName("mute_struct")
        public MuteStruct muteStruct;

        public MuteStruct getMuteStruct() {
            return muteStruct;
        }
    }

    /**
     * Server id of the work; matchesId compares against it as text.
     */
    @SerializedName("aweme_id")
    public String aid;

    @SerializedName("desc")
    public String desc;

    @SerializedName("author")
    public User author;

    @SerializedName("video")
    public Video video;

    @SerializedName("statistics")
    public Statistics statistics;

    @SerializedName("status")
    public Status status;

    /**
     * Boxed so that null (key absent) stays distinct from any number sent; the same holds for
     * userLiked and userCollected.
     */
    @SerializedName("user_digged")
    public Integer userDigg;

    @SerializedName("user_liked")
    public Integer userLiked;

    @SerializedName("user_collected")
    public Integer userCollected;

    @SerializedName("request_id")
    public String requestId;

    /**
     * Primitive int: reads 0 both when the server sends 0 and when the key is missing.
     */
    @SerializedName("take_down_reason")
    public int takeDownReason;

    @SerializedName("take_down_desc")
    public String takeDownDesc;

    @SerializedName("ocr_location")
    public RequestResult ocrLocation;

    @SerializedName("ky_tag")
    public KyTag kyTag;

    @SerializedName("album_knowledge_brief")
    public AlbumKnowledgeBrief albumKnowledgeBrief;

    @SerializedName("album_knowledge_section_brief")
    public AlbumKnowledgeSectionBrief albumKnowledgeSectionBrief;

    /**
     * Null when after_words is absent; Gson leaves the field unset rather than supplying an empty
     * list.
     */
    @SerializedName("after_words")
    public List<String> afterWords;

    @SerializedName("video_control")
    public VideoControl videoControl;

    /**
     * 1 表示适合青少年模式
     */
    @SerializedName("teen_video")
    public int teenVideo;

    @SerializedName("teen_hot_spot")
    public TeenHotSpot teenHotSpot;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public Status getStatus() {
        return status;
    }

    public Integer getUserDigg() {
        return userDigg;
    }

    public void setUserDigg(Integer userDigg) {
        this.userDigg = userDigg;
    }

    public Integer getUserLiked() {
        return userLiked;
    }

    public void setUserLiked(Integer userLiked) {
        this.userLiked = userLiked;
    }

    public Integer getUserCollected() {
        return userCollected;
    }

    public void setUserCollected(Integer userCollected) {
        this.userCollected = userCollected;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getTakeDownReason() {
        return takeDownReason;
    }

    public String getTakeDownDesc() {
        return takeDownDesc;
    }

    public RequestResult getOcrLocation() {
        return ocrLocation;
    }

    public KyTag getKyTag() {
        return kyTag;
    }

    public AlbumKnowledgeBrief getAlbumKnowledgeBrief() {
        return albumKnowledgeBrief;
    }

    public void setAlbumKnowledgeBrief(AlbumKnowledgeBrief albumKnowledgeBrief) {
        this.albumKnowledgeBrief = albumKnowledgeBrief;
    }

    public AlbumKnowledgeSectionBrief getAlbumKnowledgeSectionBrief() {
        return albumKnowledgeSectionBrief;
    }

    public void setAlbumKnowledgeSectionBrief(AlbumKnowledgeSectionBrief albumKnowledgeSectionBrief) {
        this.albumKnowledgeSectionBrief = albumKnowledgeSectionBrief;
    }

    public List<String> getAfterWords() {
        return afterWords;
    }

    public VideoControl getVideoControl() {
        return videoControl;
    }

    public int getTeenVideo() {
        return teenVideo;
    }

    public void setTeenVideo(int teenVideo) {
        this.teenVideo = teenVideo;
    }

    public TeenHotSpot getTeenHotSpot() {
        return teenHotSpot;
    }

    /**
     * 作者 uid，没有作者时为 null
     */
    public String getAuthorUid() {
        return author != null ? author.uid : null;
    }

    /**
     * Same null rule as getAuthorUid, reading secUid instead of uid.
     */
    public String getSecAuthorUid() {
        return author != null ? author.secUid : null;
    }

    /**
     * Uses TextUtils.equals, so two nulls match: a work with no aid matches a null id, a null aid
     * never matches a non-null id, and "12" matches only "12".
     */
    public boolean matchesId(String id) {
        return TextUtils.equals(aid, id);
    }
}
