/*
 * Holds three boxed Long ids that Gson reads from snake_case keys, so an absent key leaves its
 * field null; the Wire adapter is its own dedicated class.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class VideoReplyStructV2 implements Serializable {
    @SerializedName("aweme_id")
    public Long awemeId;

    @SerializedName("comment_id")
    public Long commentId;

    @SerializedName("alias_comment_id")
    public Long aliasCommentId;

    public static final ProtoAdapter<VideoReplyStructV2> ADAPTER = new ProtobufVideoReplyStructV2Adapter();
}
