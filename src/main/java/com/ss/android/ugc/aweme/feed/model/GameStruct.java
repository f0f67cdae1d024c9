/*
 * Game data attached to a feed item, with a type and a score, read from JSON by Gson or from
 * protobuf through ADAPTER.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

/**
 * Feed流游戏相关信息
 */
public class GameStruct implements Serializable {

	public static final ProtoAdapter<GameStruct> ADAPTER =
			new ProtobufGameStructV2Adapter();

	/**
	 * A plain int, so a missing game_type key leaves 0.
	 */
	@SerializedName("game_type")
	int gameType;

	//游戏分数
	@SerializedName("game_score")
	int gameScore;
}
