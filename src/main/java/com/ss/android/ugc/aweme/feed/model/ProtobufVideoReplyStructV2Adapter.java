/*
 * Converts VideoReplyStructV2 to and from protobuf with three int64 fields at tags 1 to 3. decode
 * gathers them in the Builder, build copies those that were present onto a new object, and encode
 * and encodedSize read them back through the accessors at the bottom. Tags must stay identical in
 * all three methods.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufVideoReplyStructV2Adapter extends ProtoAdapter<VideoReplyStructV2> {
  @Override
  public VideoReplyStructV2 redact(VideoReplyStructV2 value) {
    return value;
  }

  public ProtobufVideoReplyStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, VideoReplyStructV2.class);
  }

  @Override
  public int encodedSize(VideoReplyStructV2 value) {
    // Each INT64 is a varint, so its size depends on the value: aweme_id 300 at tag 1 takes one
    // tag byte plus two varint bytes, 3 in all, while any negative value takes ten varint bytes;
    // null fields add nothing.
    return ProtoAdapter.INT64.encodedSizeWithTag(1, aweme_id(value))
        + ProtoAdapter.INT64.encodedSizeWithTag(2, comment_id(value))
        + ProtoAdapter.INT64
        .encodedSizeWithTag(3, alias_comment_id(value));
  }

  @Override
  public VideoReplyStructV2 decode(final ProtoReader reader) throws IOException {
    Builder builder = new Builder();
    final long token = reader.beginMessage();
    while (true) {
        final int tag = reader.nextTag();
        if (tag == -1) break;
          // Setters overwrite, so when a tag repeats the last value read wins; unknown tags fall
          // to skip and are discarded.
          switch (tag) {
            case 1:
              builder.setAwemeId(ProtoAdapter.INT64.decode(reader));
              break;
            case 2:
              builder.setCommentId(ProtoAdapter.INT64.decode(reader));
              break;
            case 3:
              builder.setAliasCommentId(ProtoAdapter.INT64.decode(reader));
              break;
            default:
              reader.skip();
          }
       }
      reader.endMessage(token);
      return builder.build();
  }

  @Override
  public void encode(final ProtoWriter writer, VideoReplyStructV2 value) throws IOException {
    // Writes tags in the same order and set that encodedSize counted, so the length prefix Wire
    // writes matches these bytes.
    ProtoAdapter.INT64.encodeWithTag(writer, 1, aweme_id(value));
    ProtoAdapter.INT64.encodeWithTag(writer, 2, comment_id(value));
    ProtoAdapter.INT64.encodeWithTag(writer, 3, alias_comment_id(value));
  }

  public static final class Builder {
    public Long awemeId;

    public Long commentId;

    public Long aliasCommentId;

    public Builder setAwemeId(Long awemeId) {
      this.awemeId = awemeId;
      return this;
    }

    public Builder setCommentId(Long commentId) {
      this.commentId = commentId;
      return this;
    }

    public Builder setAliasCommentId(Long aliasCommentId) {
      this.aliasCommentId = aliasCommentId;
      return this;
    }

    /**
     * Only ids that were decoded or set are copied; a null leaves the new object's field at its
     * own declared initial value, so absent and zero stay distinct only while in the Builder.
     */
    public VideoReplyStructV2 build() {
        VideoReplyStructV2 videoReply = new VideoReplyStructV2();
        Long awemeId = this.awemeId;
        if (awemeId != null) {
            videoReply.awemeId = awemeId;
        }
        Long commentId = this.commentId;
        if (commentId != null) {
            videoReply.commentId = commentId;
        }
        Long aliasCommentId = this.aliasCommentId;
        if (aliasCommentId != null) {
            videoReply.aliasCommentId = aliasCommentId;
        }
        return videoReply;
    }
  }
  public Long aweme_id(VideoReplyStructV2 value) { return value.awemeId; }

  public Long comment_id(VideoReplyStructV2 value) { return value.commentId; }

  public Long alias_comment_id(VideoReplyStructV2 value) { return value.aliasCommentId; }
}
