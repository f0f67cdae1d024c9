/*
 * Button and sticker style for a cloud game entrance. Button color and title start as empty
 * strings and showStickerTime as 0. The protobuf Builder keeps these defaults when tags 1, 2 or 5
 * are missing.
 */
package com.ss.android.ugc.aweme.feed.model.cloudgame;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

/**
 * 云游戏按钮样式
 */
public class CloudGameEntrance implements Serializable {

	/**
	 * The codec behind the entranceInfo field of CloudGame, used for its tag 2.
	 */
	public static final ProtoAdapter<CloudGameEntrance> ADAPTER =
			new ProtobufCloudGameEntranceStructV2Adapter();
	/**
	 *　按钮颜色
	 */
	@SerializedName("button_color")
	String buttonColor = "";

	/**
	 *　按钮标题
	 */
	@SerializedName("button_title")
	String buttonTitle = "";

	/**
	 * 贴图地址
	 */
	@SerializedName("sticker_info_url")
	String stickerInfoUrl;

	/**
	 * 贴图标题
	 */
	@SerializedName("sticker_title")
	String stickerTitle;

	/**
	 * 贴图浮层显示时间
	 */
	@SerializedName("show_sticker_time")
	Integer showStickerTime = 0;
}
