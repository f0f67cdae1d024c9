/*
 * User or author profile filled by Gson from JSON by the SerializedName keys, with a nested
 * MinorVerify and three avatar UrlModels. Aweme reads uid and secUid directly for its author
 * lookups. The numeric and flag fields here are boxed and stay null when their key is absent,
 * except status, the one primitive int, which reads 0 instead.
 */
package com.bytedance.mivezo.basemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 作者/用户信息
 */
public class User extends ExtraModel implements Serializable {

    /**
     * 认证信息
     */
    public static class MinorVerify implements Serializable {
        /**
         * Boxed, so null when verify_type is absent and distinct from any code sent.
         */
        @SerializedName("verify_type")
        public Integer verifyType;

        @SerializedName("verify_desc")
        public String verifyDesc;

        public Integer getVerifyType() {
            return verifyType;
        }

        public String getVerifyDesc() {
            return verifyDesc;
        }
    }

    /**
     * Read directly by Aweme.getAuthorUid; sec_uid is a separate key held in secUid.
     */
    @SerializedName("uid")
    public String uid;

    @SerializedName("sec_uid")
    public String secUid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("signature")
    public String signature;

    /**
     * Integer, null when gender is absent.
     */
    @SerializedName("gender")
    public Integer gender;

    /**
     * Three separate UrlModels, one per key; any of them can be null while the others are set.
     */
    @SerializedName("avatar_thumb")
    public UrlModel avatarThumb;

    @SerializedName("avatar_medium")
    public UrlModel avatarMedium;

    @SerializedName("avatar_larger")
    public UrlModel avatarLarger;

    /**
     * Boxed Boolean: null when the key is absent, so a caller that unboxes getMinorUser() must
     * check for null first.
     */
    @SerializedName("is_minor_user")
    public Boolean minorUser;

    @SerializedName("minor_subscribe_status")
    public Integer minorSubscribeStatus;

    @SerializedName("minor_block_status")
    public Integer minorBlockStatus;

    @SerializedName("minor_verify")
    public MinorVerify minorVerify;

    @SerializedName("minor_head_audit_status")
    public Integer minorHeadAuditStatus;

    /**
     * Integer, so a missing count stays null rather than 0.
     */
    @SerializedName("minor_aweme_count")
    public Integer minorAwemeCount;

    @SerializedName("request_id")
    public String requestId;

    /**
     * Primitive, unlike the Integer status fields above, so an absent key reads as 0.
     */
    @SerializedName("status")
    public int status;

    /**
     * Null when log_pb is absent; LogPbBean carries only imprId.
     */
    @SerializedName("log_pb")
    public LogPbBean logPb;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSecUid() {
        return secUid;
    }

    public void setSecUid(String secUid) {
        this.secUid = secUid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public Integer getGender() {
        return gender;
    }

    public UrlModel getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(UrlModel avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public UrlModel getAvatarMedium() {
        return avatarMedium;
    }

    public void setAvatarMedium(UrlModel avatarMedium) {
        this.avatarMedium = avatarMedium;
    }

    public UrlModel getAvatarLarger() {
        return avatarLarger;
    }

    public void setAvatarLarger(UrlModel avatarLarger) {
        this.avatarLarger = avatarLarger;
    }

    /**
     * Returns the boxed field as is, null included.
     */
    public Boolean getMinorUser() {
        return minorUser;
    }

    public Integer getMinorSubscribeStatus() {
        return minorSubscribeStatus;
    }

    public void setMinorSubscribeStatus(Integer minorSubscribeStatus) {
        this.minorSubscribeStatus = minorSubscribeStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getMinorBlockStatus() {
        return minorBlockStatus;
    }

    public void setMinorBlockStatus(Integer minorBlockStatus) {
        this.minorBlockStatus = minorBlockStatus;
    }

    public MinorVerify getMinorVerify() {
        return minorVerify;
    }

    public Integer getMinorHeadAuditStatus() {
        return minorHeadAuditStatus;
    }

    public void setMinorHeadAuditStatus(Integer minorHeadAuditStatus) {
        this.minorHeadAuditStatus = minorHeadAuditStatus;
    }

    public Integer getMinorAwemeCount() {
        return minorAwemeCount;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public LogPbBean getLogPb() {
        return logPb;
    }

    public void setLogPb(LogPbBean logPb) {
        this.logPb = logPb;
    }
}
