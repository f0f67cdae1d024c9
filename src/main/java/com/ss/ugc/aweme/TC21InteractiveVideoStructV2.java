/*
 * Defines a Wire protobuf message with the same five tags, types and JSON names as its unversioned
 * counterpart, so bytes written by either class decode into the other. A nested adapter does all
 * wire work: decode fills a Builder tag by tag and calls build(), and encode emits tags 1 to 5 and
 * then the preserved unknown bytes. Every field is optional and nullable, and null fields are
 * omitted from the output. The hash is computed once and cached in the inherited hashCode field.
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

public final class TC21InteractiveVideoStructV2 extends Message<TC21InteractiveVideoStructV2, TC21InteractiveVideoStructV2.Builder> {
  public static final ProtoAdapter<TC21InteractiveVideoStructV2> ADAPTER = new ProtoAdapter_TC21InteractiveVideoStructV2();

  private static final long serialVersionUID = 0L;

  @SerializedName("activity_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String activityId;

  @SerializedName("schema_url")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String schemaUrl;

  /**
   * Varint on the wire: a value below 128 takes one byte after the key, while any negative value
   * takes ten.
   */
  @SerializedName("show_delay_time")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long showDelayTime;

  @SerializedName("tag_text")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String tagText;

  @SerializedName("extra")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String extra;

  /**
   * Starts with all fields null and no unknown bytes.
   */
  public TC21InteractiveVideoStructV2() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public TC21InteractiveVideoStructV2(String activityId, String schemaUrl, Long showDelayTime, String tagText, String extra) {
    this(activityId, schemaUrl, showDelayTime, tagText, extra, ByteString.EMPTY);
  }

  /**
   * The last argument keeps bytes for tags this class does not know, so re-encoding reproduces
   * them.
   */
  public TC21InteractiveVideoStructV2(String activityId, String schemaUrl, Long showDelayTime, String tagText, String extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.activityId = activityId;
    this.schemaUrl = schemaUrl;
    this.showDelayTime = showDelayTime;
    this.tagText = tagText;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.activity_id = activityId;
    builder.schema_url = schemaUrl;
    builder.show_delay_time = showDelayTime;
    builder.tag_text = tagText;
    builder.extra = extra;
    // Carrying the unknown bytes over lets an unmodified builder rebuild an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TC21InteractiveVideoStructV2)) return false;
    TC21InteractiveVideoStructV2 o = (TC21InteractiveVideoStructV2) other;
    // Compares the unknown bytes first, then each field with a null-safe check, so null equals
    // only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(activityId, o.activityId)
        && Internal.equals(schemaUrl, o.schemaUrl)
        && Internal.equals(showDelayTime, o.showDelayTime)
        && Internal.equals(tagText, o.tagText)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // Zero marks an uncomputed hash; the 37-multiplier fold below runs once, and a real result of
    // 0 is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (activityId != null ? activityId.hashCode() : 0);
      result = result * 37 + (schemaUrl != null ? schemaUrl.hashCode() : 0);
      result = result * 37 + (showDelayTime != null ? showDelayTime.hashCode() : 0);
      result = result * 37 + (tagText != null ? tagText.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every non-null field appends ", name=value", and replace(0, 2, ...) turns the first leading
    // ", " into the class name. activityId "a1" plus showDelayTime 5 gives
    // TC21InteractiveVideoStructV2{activity_id=a1, show_delay_time=5}, and no fields at all gives
    // TC21InteractiveVideoStructV2{}.
    if (activityId != null) builder.append(", activity_id=").append(activityId);
    if (schemaUrl != null) builder.append(", schema_url=").append(schemaUrl);
    if (showDelayTime != null) builder.append(", show_delay_time=").append(showDelayTime);
    if (tagText != null) builder.append(", tag_text=").append(tagText);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "TC21InteractiveVideoStructV2{").append('}').toString();
  }

  /**
   * Chainable mutable holder; decode writes into it through the setters before build() is called.
   */
  public static final class Builder extends Message.Builder<TC21InteractiveVideoStructV2, Builder> {
    public String activity_id;

    public String schema_url;

    public Long show_delay_time;

    public String tag_text;

    public String extra;

    public Builder() {
    }

    public Builder activity_id(String activity_id) {
      this.activity_id = activity_id;
      return this;
    }

    public Builder schema_url(String schema_url) {
      this.schema_url = schema_url;
      return this;
    }

    public Builder show_delay_time(Long show_delay_time) {
      this.show_delay_time = show_delay_time;
      return this;
    }

    public Builder tag_text(String tag_text) {
      this.tag_text = tag_text;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public TC21InteractiveVideoStructV2 build() {
      // Unknown fields added during decode are packed here into the message's unknown bytes.
      return new TC21InteractiveVideoStructV2(activity_id, schema_url, show_delay_time, tag_text, extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TC21InteractiveVideoStructV2 extends ProtoAdapter<TC21InteractiveVideoStructV2> {
    @Override
    public TC21InteractiveVideoStructV2 redact(TC21InteractiveVideoStructV2 value) {
      // Nothing is stripped, since no field carries a redaction mark.
      return value;
    }

    public ProtoAdapter_TC21InteractiveVideoStructV2() {
      // Length-delimited encoding prefixes each nested copy with its byte count, which is why
      // encodedSize must agree exactly with encode.
      super(FieldEncoding.LENGTH_DELIMITED, TC21InteractiveVideoStructV2.class);
    }

    @Override
    public int encodedSize(TC21InteractiveVideoStructV2 value) {
      // A null field contributes no bytes, and the unknown bytes add their raw size since they are
      // written unchanged.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.activityId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.schemaUrl)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.showDelayTime)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.tagText)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TC21InteractiveVideoStructV2 value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activityId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.schemaUrl);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.showDelayTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tagText);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.extra);
      // Known tags are written first and unknown ones last, whatever order they arrived in.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TC21InteractiveVideoStructV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this message; nextTag yields -1 at its end, and endMessage needs the same
      // token.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the later value replaces the earlier one.
          case 1: builder.activity_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.schema_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.show_delay_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.tag_text(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are decoded by wire type and stored instead of discarded, so they
            // survive a later encode.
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
}
