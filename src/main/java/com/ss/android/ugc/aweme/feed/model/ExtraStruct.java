/*
 * Extra data for a feed response: a log id, a time value and a list of item ids, readable from
 * JSON by Gson or from protobuf through ADAPTER.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.util.List;

/**
 * Feed流extra信息
 */
public class ExtraStruct {

	public static final ProtoAdapter<ExtraStruct> ADAPTER =
			new ProtobufExtraStructV2Adapter();

	@SerializedName("logid")
	String logId;

	/**
	 * Has no SerializedName, so Gson matches it by the Java name extraTime unless the Gson
	 * instance uses another naming policy.
	 */
	long extraTime;

	@SerializedName("fatal_item_ids")
	List<String> fatalItemIds;
}
