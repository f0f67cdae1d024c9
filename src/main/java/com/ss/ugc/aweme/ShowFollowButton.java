/*
 * Holds two optional display values as a Wire protobuf message: a boolean under tag 1 and a 32-bit
 * integer under tag 2, with Gson names for JSON. The adapter writes each non-null field and then
 * the unknown bytes kept from decoding. Decode fills a Builder and calls build, and newBuilder
 * copies both fields and the unknown bytes back into a Builder. Boxed types let null mean the
 * field is absent, which differs from false or 0.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

/**
 * ShowFollowButton
 * 前端是否需要显示 "关注" 按钮、标签
 */
public final class ShowFollowButton extends Message<ShowFollowButton, ShowFollowButton.Builder> {
  public static final ProtoAdapter<ShowFollowButton> ADAPTER = new ProtoAdapter_ShowFollowButton();

  private static final long serialVersionUID = 0L;

  /**
   * BOOL is written as a one-byte varint of 0 or 1. False is still written, because only null is
   * skipped.
   */
  @SerializedName("show_button")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean showButton;

  /**
   * Encoded as an int32 varint. A null value is left out, and a null is not the same as an
   * explicit 0.
   */
  @SerializedName("show_tag")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer showTag;

  public ShowFollowButton() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public ShowFollowButton(Boolean show_button, Integer show_tag) {
    this(show_button, show_tag, ByteString.EMPTY);
  }

  /**
   * This constructor is the only one that assigns the fields; build and the two-argument
   * constructor both call it.
   */
  public ShowFollowButton(Boolean show_button, Integer show_tag, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.showButton = show_button;
    this.showTag = show_tag;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.show_button = showButton;
    builder.show_tag = showTag;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShowFollowButton)) return false;
    ShowFollowButton o = (ShowFollowButton) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(showButton, o.showButton)
        && Internal.equals(showTag, o.showTag);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is computed once and cached while it is non-zero. If the unknown bytes hash to u,
      // showButton is true and showTag is 2, the result is (u*37+1231)*37+2, because Boolean.TRUE
      // hashes to 1231.
      result = unknownFields().hashCode();
      result = result * 37 + (showButton != null ? showButton.hashCode() : 0);
      result = result * 37 + (showTag != null ? showTag.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (showButton != null) builder.append(", show_button=").append(showButton);
    if (showTag != null) builder.append(", show_tag=").append(showTag);
    // If only showButton is false, the result is "ShowFollowButton{show_button=false}". With
    // neither field set it is "ShowFollowButton{}".
    return builder.replace(0, 2, "ShowFollowButton{").append('}').toString();
  }

  private static final class ProtoAdapter_ShowFollowButton extends ProtoAdapter<ShowFollowButton> {
    @Override
    public ShowFollowButton redact(ShowFollowButton value) {
      return value;
    }

    public ProtoAdapter_ShowFollowButton() {
      super(FieldEncoding.LENGTH_DELIMITED, ShowFollowButton.class);
    }

    @Override
    public int encodedSize(ShowFollowButton value) {
      // If showButton is false and showTag is null, with no unknown bytes, the size is 1 key byte
      // plus 1 value byte, which is 2. A null field adds nothing.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.showButton)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.showTag)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShowFollowButton value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.showButton);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.showTag);
      // The unknown bytes are appended after the two known tags, so fields this type does not
      // declare are kept on re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShowFollowButton decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value. An unmatched tag must have its value consumed
      // so the reader stays aligned, and that value is stored for re-encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.show_button(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.show_tag(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
  }

  /**
   * The setters return this for chaining. build performs no checks and passes the fields and
   * buildUnknownFields() to the three-argument constructor.
   */
  public static final class Builder extends Message.Builder<ShowFollowButton, Builder> {
    public Boolean show_button;

    public Integer show_tag;

    public Builder show_button(Boolean show_button) {
      this.show_button = show_button;
      return this;
    }

    public Builder show_tag(Integer show_tag) {
      this.show_tag = show_tag;
      return this;
    }

    @Override
    public ShowFollowButton build() {
      return new ShowFollowButton(show_button, show_tag, super.buildUnknownFields());
    }
  }
}
