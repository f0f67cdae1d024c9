/*
 * Holds one page of stories mapped from JSON fields by Gson, with paging counters and cursors, a
 * folder id and a list of story id items; a shared Wire ProtoAdapter handles the protobuf form.
 * copy builds a new instance field by field, and clone delegates to it.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;
import java.util.List;

public class StoryGroup implements Serializable, Cloneable {
    @SerializedName("story_list")
    List<Story> storyList;

    @SerializedName("total")
    int total;

    @SerializedName("offset")
    int offset;

    @SerializedName("has_more")
    private boolean hasMore;

    @SerializedName("min_cursor")
    long minCursor;

    @SerializedName("max_cursor")
    long maxCursor;

    @SerializedName("head_cursor")
    long headCursor;

    @SerializedName("tail_cursor")
    long tailCursor;

    @SerializedName("folder_id")
    String folderId = "";

    @SerializedName("need_normal")
    boolean needNormal;

    @SerializedName("has_insert_id")
    String hasInsertId = "";

    @SerializedName("has_insert_create_time")
    public String hasInsertCreateTime;

    @SerializedName("is_ttl_story")
    int isTtlStory;

    @SerializedName("story_id_list")
    List<StoryIdItem> storyIdList;

    /**
     * Starts at -1 and, unlike the other fields, has no JSON name annotation; copy still carries
     * it over.
     */
    private int sortIndex = -1;

    public static final ProtoAdapter<StoryGroup> ADAPTER =  new ProtobufStoryGroupStructV2Adapter();

    /**
     * Calls copy rather than Object.clone, so the result comes from the constructor and shares the
     * same list objects.
     */
    public Object clone() throws CloneNotSupportedException{
        return copy();
    }

    public StoryGroup copy() {
        // This is a shallow copy: both list fields are assigned by reference, so adding to or
        // removing from a list on the copy also changes the original.
        StoryGroup storyList = new StoryGroup();
        storyList.storyList = this.storyList;
        storyList.offset = this.offset;
        storyList.total = this.total;
        storyList.hasMore = this.hasMore;
        storyList.minCursor = this.minCursor;
        storyList.maxCursor = this.maxCursor;
        storyList.headCursor = this.headCursor;
        storyList.tailCursor = this.tailCursor;
        storyList.folderId = this.folderId;
        storyList.needNormal = this.needNormal;
        storyList.hasInsertId = this.hasInsertId;
        storyList.hasInsertCreateTime = this.hasInsertCreateTime;
        storyList.isTtlStory = this.isTtlStory;
        storyList.storyIdList = this.storyIdList;
        storyList.sortIndex  = this.sortIndex;
        return storyList;
    }
}
