/*
 * Cloud game entry for a feed item, holding an id, an entrance style, a download URL and an extra
 * string. cloudGameId and entranceInfo start non-null, and the protobuf Builder keeps these
 * defaults when a message lacks those fields.
 */
package com.ss.android.ugc.aweme.feed.model.cloudgame;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

/**
 * 云游戏
 */
public class CloudGame implements Serializable {

	public static final ProtoAdapter<CloudGame> ADAPTER =
			new ProtobufCloudGameStructV2Adapter();

	/**
	 * 云游戏 id
	 */
	@SerializedName("cloud_game_id")
	String cloudGameId = "";

	/**
	 * 按钮和贴图样式
	 */
	@SerializedName("entrance_info")
	CloudGameEntrance entranceInfo = new CloudGameEntrance();

	/**
	 * 下载地址
	 */
	@SerializedName("download_url")
	String downloadUrl;

	/**
	 * 额外字段
	 */
	@SerializedName("extra")
	String extra;
}
