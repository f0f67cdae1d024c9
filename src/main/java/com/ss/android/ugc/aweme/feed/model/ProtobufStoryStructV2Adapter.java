/*
 * Converts Story objects to and from protobuf bytes through the Wire ProtoAdapter contract, with
 * two fields. Field 1 is a nested Aweme handled by Aweme.ADAPTER, and field 2 is a bool. decode
 * fills the Builder and build copies its non-null values into a new Story; encode and encodedSize
 * read the same two fields through the accessors.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufStoryStructV2Adapter extends ProtoAdapter<Story> {
  @Override
  public Story redact(Story value) {
    return value;
  }

  public ProtobufStoryStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, Story.class);
  }

  @Override
  public int encodedSize(Story value) {
    // For example, unread = true with no story gives 2 bytes, one for the key and one for the
    // value. A non-null story adds a key byte, a length varint and the Aweme body.
    return Aweme.ADAPTER.encodedSizeWithTag(1, story(value))
        + ProtoAdapter.BOOL.encodedSizeWithTag(2, unread(value));
  }

  @Override
  public Story decode(final ProtoReader reader) throws IOException {
    Builder builder = new Builder();
    final long token = reader.beginMessage();
    while (true) {
        final int tag = reader.nextTag();
        if (tag == -1) break;
          switch (tag) {
            case 1:
              // Aweme.ADAPTER reads only the nested length-delimited range. A second tag-1 record
              // replaces the earlier story instead of adding to it.
              builder.setStory(Aweme.ADAPTER.decode(reader));
              break;
            case 2:
              builder.setUnread(ProtoAdapter.BOOL.decode(reader));
              break;
            default:
              reader.skip();
          }
       }
      reader.endMessage(token);
      return builder.build();
  }

  @Override
  public void encode(final ProtoWriter writer, Story value) throws IOException {
    Aweme.ADAPTER.encodeWithTag(writer, 1, story(value));
    ProtoAdapter.BOOL.encodeWithTag(writer, 2, unread(value));
  }

  public static final class Builder {
    public Aweme story;

    public Boolean unread;

    public Builder setStory(Aweme story) {
      this.story = story;
      return this;
    }

    public Builder setUnread(Boolean unread) {
      this.unread = unread;
      return this;
    }

    /**
     * A null builder value leaves the Story's own default in place.
     */
    public Story build() {
        Story obj = new Story();
        Aweme story = this.story;
        if (story != null) {
            obj.story = story;
        }
        Boolean unread = this.unread;
        if (unread != null) {
            obj.unread = unread;
        }
        return obj;
    }
  }
  public Aweme story(Story value) { return value.story; }

  public Boolean unread(Story value) { return value.unread; }
}
