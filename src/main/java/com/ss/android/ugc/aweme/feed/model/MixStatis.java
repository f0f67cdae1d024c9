/*
 * Holds six counters for a mix, each a primitive long, so any key missing from the JSON reads as
 * 0. has_updated_episode is a long as well, not a boolean, so it must be compared as a number.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

/**
 * Mix的统计结构体
 */
public class MixStatis implements Serializable {

    /**
     * One shared adapter instance for protobuf encoding and decoding of MixStatis.
     */
    public static final ProtoAdapter<MixStatis> ADAPTER =  new ProtobufMixStatisStructV2Adapter();

    /**
     * 播放次数
     */
    @SerializedName("play_vv")
    public long playVv;

    /**
     * 追剧集合数
     */
    @SerializedName("collect_vv")
    public long collectVv;

    /**
     * 当前正在播放的item序号
     */
    @SerializedName("current_episode")
    public long currentEpisode;

    /**
     * mix周期更新期数
     */
    @SerializedName("updated_to_episode")
    public long updatedToEpisode;

    /**
     * mix是否有更新
     */
    @SerializedName("has_updated_episode")
    public long hasUpdatedEpisode;

    /**
     * 上次看的期数
     */
    @SerializedName("last_read_episode")
    public long lastReadEpisode;
}
