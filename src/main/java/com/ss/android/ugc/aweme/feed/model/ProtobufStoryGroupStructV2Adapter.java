/*
 * Converts StoryGroup objects to and from the protobuf wire format through Wire's ProtoAdapter
 * contract. decode reads tagged fields into the nested Builder, and build copies the non-null ones
 * onto a new StoryGroup. encode and encodedSize read the same thirteen fields back out through the
 * per-field accessor methods at the end of the class. Tag numbers and scalar types must agree
 * across encodedSize, decode and encode, because Wire sizes the length prefix with encodedSize
 * before it calls encode.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

public final class ProtobufStoryGroupStructV2Adapter extends ProtoAdapter<StoryGroup> {
  @Override
  public StoryGroup redact(StoryGroup value) {
    return value;
  }

  public ProtobufStoryGroupStructV2Adapter() {
    // LENGTH_DELIMITED makes Wire frame each embedded StoryGroup as tag, byte length, then the
    // body produced by encode.
    super(FieldEncoding.LENGTH_DELIMITED, StoryGroup.class);
  }

  @Override
  public int encodedSize(StoryGroup value) {
    // Sums per-field sizes, each counting tag plus payload; Wire's scalar adapters count nothing
    // for a null value, so absent fields cost zero bytes. Example: offset 5 at tag 2 is one tag
    // byte (2<<3 = 16) plus one varint byte, 2 bytes in all; folder_id "abc" at tag 6 is a tag
    // byte, a length byte and 3 data bytes, 5 in all.
    return Story.ADAPTER.asRepeated().encodedSizeWithTag(1, story_list(value))
        + ProtoAdapter.INT32.encodedSizeWithTag(2, offset(value))
        + ProtoAdapter.INT32.encodedSizeWithTag(3, total(value))
        + ProtoAdapter.INT64.encodedSizeWithTag(4, min_cursor(value))
        + ProtoAdapter.INT64.encodedSizeWithTag(5, max_cursor(value))
        + ProtoAdapter.STRING.encodedSizeWithTag(6, folder_id(value))
        + ProtoAdapter.INT64.encodedSizeWithTag(7, head_cursor(value))
        + ProtoAdapter.INT64.encodedSizeWithTag(8, tail_cursor(value))
        + ProtoAdapter.BOOL.encodedSizeWithTag(9, need_normal(value))
        + ProtoAdapter.STRING.encodedSizeWithTag(10, has_insert_id(value))
        + ProtoAdapter.INT32.encodedSizeWithTag(11, is_ttl_story(value))
        + ProtoAdapter.STRING.encodedSizeWithTag(12, has_insert_create_time(value))
        + StoryIdItem.ADAPTER.asRepeated().encodedSizeWithTag(13, story_id_list(value));
  }

  @Override
  public StoryGroup decode(final ProtoReader reader) throws IOException {
    Builder builder = new Builder();
    // The token ties this message's bounds to the endMessage call below; nested Story and
    // StoryIdItem decodes open their own tokens inside it.
    final long token = reader.beginMessage();
    while (true) {
        final int tag = reader.nextTag();
        // nextTag returns -1 once the bytes belonging to this message are used up, which is the
        // only way out of the loop.
        if (tag == -1) break;
          switch (tag) {
            case 1:
              // Each tag-1 record appends one Story, so the list keeps wire order and repeated
              // entries are kept side by side, not merged.
              builder.storyList.add(Story.ADAPTER.decode(reader));
              break;
            case 2:
              // Scalar setters overwrite, so if tag 2 arrives twice, first 5 then 7, offset ends
              // as 7.
              builder.setOffset(ProtoAdapter.INT32.decode(reader));
              break;
            case 3:
              builder.setTotal(ProtoAdapter.INT32.decode(reader));
              break;
            case 4:
              builder.setMinCursor(ProtoAdapter.INT64.decode(reader));
              break;
            case 5:
              builder.setMaxCursor(ProtoAdapter.INT64.decode(reader));
              break;
            case 6:
              builder.setFolderId(ProtoAdapter.STRING.decode(reader));
              break;
            case 7:
              builder.setHeadCursor(ProtoAdapter.INT64.decode(reader));
              break;
            case 8:
              builder.setTailCursor(ProtoAdapter.INT64.decode(reader));
              break;
            case 9:
              builder.setNeedNormal(ProtoAdapter.BOOL.decode(reader));
              break;
            case 10:
              builder.setHasInsertId(ProtoAdapter.STRING.decode(reader));
              break;
            case 11:
              builder.setIsTtlStory(ProtoAdapter.INT32.decode(reader));
              break;
            case 12:
              builder.setHasInsertCreateTime(ProtoAdapter.STRING.decode(reader));
              break;
            case 13:
              // Same append rule as tag 1: every tag-13 record adds one StoryIdItem in the order
              // read.
              builder.storyIdList.add(StoryIdItem.ADAPTER.decode(reader));
              break;
            default:
              // Unknown tags are consumed and dropped; the Builder has nowhere to keep them, so
              // re-encoding the result loses them.
              reader.skip();
          }
       }
      // Runs after the loop so the reader returns to the enclosing message's limits before the
      // caller reads its next field.
      reader.endMessage(token);
      return builder.build();
  }

  @Override
  public void encode(final ProtoWriter writer, StoryGroup value) throws IOException {
    // Writes fields in tag order 1 to 13; this set must match encodedSize exactly, or the length
    // prefix Wire writes from encodedSize would disagree with the bytes written here.
    Story.ADAPTER.asRepeated().encodeWithTag(writer, 1, story_list(value));
    ProtoAdapter.INT32.encodeWithTag(writer, 2, offset(value));
    ProtoAdapter.INT32.encodeWithTag(writer, 3, total(value));
    ProtoAdapter.INT64.encodeWithTag(writer, 4, min_cursor(value));
    ProtoAdapter.INT64.encodeWithTag(writer, 5, max_cursor(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 6, folder_id(value));
    ProtoAdapter.INT64.encodeWithTag(writer, 7, head_cursor(value));
    ProtoAdapter.INT64.encodeWithTag(writer, 8, tail_cursor(value));
    ProtoAdapter.BOOL.encodeWithTag(writer, 9, need_normal(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 10, has_insert_id(value));
    ProtoAdapter.INT32.encodeWithTag(writer, 11, is_ttl_story(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 12, has_insert_create_time(value));
    StoryIdItem.ADAPTER.asRepeated().encodeWithTag(writer, 13, story_id_list(value));
  }

  /**
   * Mutable holder that decode fills; boxed fields stay null until their tag is seen, which lets
   * build tell an absent field from a zero or false one.
   */
  public static final class Builder {
    /**
     * Starts as an empty mutable list so decode can append without a null check; the same holds
     * for storyIdList.
     */
    public List<Story> storyList = Internal.newMutableList();

    public Integer offset;

    public Integer total;

    public Long minCursor;

    public Long maxCursor;

    public String folderId;

    public Long headCursor;

    public Long tailCursor;

    public Boolean needNormal;

    public String hasInsertId;

    public Integer isTtlStory;

    public String hasInsertCreateTime;

    public List<StoryIdItem> storyIdList = Internal.newMutableList();

    public Builder setNeedNormal(Boolean needNormal) {
      this.needNormal = needNormal;
      return this;
    }

    public Builder setTotal(Integer total) {
      this.total = total;
      return this;
    }

    public Builder setIsTtlStory(Integer isTtlStory) {
      this.isTtlStory = isTtlStory;
      return this;
    }

    public Builder setTailCursor(Long tailCursor) {
      this.tailCursor = tailCursor;
      return this;
    }

    public Builder setOffset(Integer offset) {
      this.offset = offset;
      return this;
    }

    public Builder setMaxCursor(Long maxCursor) {
      this.maxCursor = maxCursor;
      return this;
    }

    public Builder setHeadCursor(Long headCursor) {
      this.headCursor = headCursor;
      return this;
    }

    public Builder setMinCursor(Long minCursor) {
      this.minCursor = minCursor;
      return this;
    }

    public Builder setHasInsertId(String hasInsertId) {
      this.hasInsertId = hasInsertId;
      return this;
    }

    public Builder setHasInsertCreateTime(String hasInsertCreateTime) {
      this.hasInsertCreateTime = hasInsertCreateTime;
      return this;
    }

    public Builder setFolderId(String folderId) {
      this.folderId = folderId;
      return this;
    }

    /**
     * Copies only fields that were set, leaving every other field of the new StoryGroup at
     * whatever its own declaration gives it.
     */
    public StoryGroup build() {
        StoryGroup storyGroup = new StoryGroup();
        List<Story> storyList = this.storyList;
        if (storyList != null) {
            // The list reference itself is handed over, not copied, so adding to the builder's
            // list after build also changes the built group's list.
            storyGroup.storyList = storyList;
        }
        Integer offset = this.offset;
        if (offset != null) {
            storyGroup.offset = offset;
        }
        Integer total = this.total;
        if (total != null) {
            storyGroup.total = total;
        }
        Long minCursor = this.minCursor;
        if (minCursor != null) {
            storyGroup.minCursor = minCursor;
        }
        Long maxCursor = this.maxCursor;
        if (maxCursor != null) {
            storyGroup.maxCursor = maxCursor;
        }
        String folderId = this.folderId;
        if (folderId != null) {
            storyGroup.folderId = folderId;
        }
        Long headCursor = this.headCursor;
        if (headCursor != null) {
            storyGroup.headCursor = headCursor;
        }
        Long tailCursor = this.tailCursor;
        if (tailCursor != null) {
            storyGroup.tailCursor = tailCursor;
        }
        Boolean needNormal = this.needNormal;
        if (needNormal != null) {
            storyGroup.needNormal = needNormal;
        }
        String hasInsertId = this.hasInsertId;
        if (hasInsertId != null) {
            storyGroup.hasInsertId = hasInsertId;
        }
        Integer isTtlStory = this.isTtlStory;
        if (isTtlStory != null) {
            storyGroup.isTtlStory = isTtlStory;
        }
        String hasInsertCreateTime = this.hasInsertCreateTime;
        if (hasInsertCreateTime != null) {
            storyGroup.hasInsertCreateTime = hasInsertCreateTime;
        }
        List<StoryIdItem> storyIdList = this.storyIdList;
        if (storyIdList != null) {
            storyGroup.storyIdList = storyIdList;
        }
        return storyGroup;
    }
  }
  /**
   * Accessors that encode and encodedSize use to read each field under its proto field name.
   */
  public List<Story> story_list(StoryGroup value) { return value.storyList; }

  public Integer offset(StoryGroup value) { return value.offset; }

  public Integer total(StoryGroup value) { return value.total; }

  public Long min_cursor(StoryGroup value) { return value.minCursor; }

  public Long max_cursor(StoryGroup value) { return value.maxCursor; }

  public String folder_id(StoryGroup value) { return value.folderId; }

  public Long head_cursor(StoryGroup value) { return value.headCursor; }

  public Long tail_cursor(StoryGroup value) { return value.tailCursor; }

  public Boolean need_normal(StoryGroup value) { return value.needNormal; }

  public String has_insert_id(StoryGroup value) { return value.hasInsertId; }

  public Integer is_ttl_story(StoryGroup value) { return value.isTtlStory; }

  public String has_insert_create_time(StoryGroup value) { return value.hasInsertCreateTime; }

  public List<StoryIdItem> story_id_list(StoryGroup value) { return value.storyIdList; }
}
