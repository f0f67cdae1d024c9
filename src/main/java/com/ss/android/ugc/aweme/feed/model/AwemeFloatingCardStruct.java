/*
 * Model for a floating card shown over a feed item: a title and description, icons, a schema with
 * its description, and button text and background. Gson fills it from the JSON keys named in each
 * annotation. The static ADAPTER handles the protobuf form.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.List;

/**
 * Feed流浮层卡片信息
 */
public class AwemeFloatingCardStruct implements Serializable {

	/**
	 * One shared protobuf codec for this type, built once when the class loads.
	 */
	public static final ProtoAdapter<AwemeFloatingCardStruct> ADAPTER =
			new ProtobufAwemeFloatingCardStructV2Adapter();

	/**
	 * 主标题
	 */
	@SerializedName("title")
	String title;

	/**
	 * 副标题描述文案
	 */
	@SerializedName("description")

	String description;

	/**
	 * 图标
	 */
	@SerializedName("icons")
	List<UrlModel> icons;

	/**
	 * schema 描述
	 */
	@SerializedName("schema_desc")
	String schemaDesc;

	/**
	 * schema
	 */
	@SerializedName("schema")
	String schema;

	/**
	 * 按钮描述
	 */
	@SerializedName("button_desc")
	String buttonDesc;

	/**
	 * 按钮背景
	 */
	@SerializedName("button_bg")
	UrlModel buttonBg;
}
