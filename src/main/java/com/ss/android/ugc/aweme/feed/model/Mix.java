/*
 * Describes one mix: its id, name, cover and icon images, nested MixStatus and MixStatis objects,
 * description, timestamps, extra string, author, share data and type. Gson fills the fields from
 * the keys on each annotation, and ADAPTER serves protobuf decoding. All fields are public and the
 * class has no behaviour of its own, so callers read and write them directly.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.share.ShareInfo;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.search.MixAuthorInfo;

import java.io.Serializable;

public class Mix implements Serializable {

    /**
     * Built once when the class loads and shared by every encode and decode call for Mix.
     */
    public static final ProtoAdapter<Mix> ADAPTER =  new ProtobufMixStructV2Adapter();
    /**
     * mix id
     */
    @SerializedName("mix_id")
    public String mixId;

    /**
     * mix 名称
     */
    @SerializedName("mix_name")
    public String mixName;

    /**
     * mix封面
     */
    @SerializedName("cover_url")
    public UrlModel coverUrl;

    /**
     * mix 角标图
     */
    @SerializedName("icon_url")
    public UrlModel iconUrl;


    /**
     * 状态信息
     */
    @SerializedName("status")
    public MixStatus status;

    /**
     * 统计信息
     */
    @SerializedName("statis")
    public MixStatis statis;

    /**
     * 合集 描述
     */
    @SerializedName("desc")
    public String desc;


    /**
     * mix 最后更改时间
     */
    @SerializedName("update_time")
    public long updateTime;

    /**
     * mix 创建时间
     */

    @SerializedName("create_time")
    public long createTime;

    /**
     * 透传信息
     */
    @SerializedName("extra")
    public String extra;

    /**
     * 作者信息
     */
    @SerializedName("author")
    public User author;

    /**
     * Nested ShareInfo object; stays null when share_info is missing.
     */
    @SerializedName("share_info")
    public ShareInfo shareInfo;

    /**
     * Primitive int, so an absent mix_type reads as 0 and can't be told apart from an explicit 0.
     */
    @SerializedName("mix_type")
    public int mixType;

    /**
     * Stays null unless the JSON carries auto_mix_author_info.
     */
    @SerializedName("auto_mix_author_info")
    public MixAuthorInfo autoMixAuthorInfo;
}
