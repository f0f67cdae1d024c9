/*
 * Holds five optional values (an id, a link string, a delay count, a label and an extra string) as
 * a Wire protobuf message, with Gson names so the same class also maps from snake_case JSON.
 * Decoding runs through the nested adapter, which feeds each tag into a Builder and then calls
 * build(). Encoding writes tags 1 to 5 in order and appends any preserved unknown bytes. Any field
 * may be null, and a null field is absent on the wire.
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

public final class TC21InteractiveVideoStruct extends Message<TC21InteractiveVideoStruct, TC21InteractiveVideoStruct.Builder> {
  public static final ProtoAdapter<TC21InteractiveVideoStruct> ADAPTER = new ProtoAdapter_TC21InteractiveVideoStruct();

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
   * Written as a varint after a one-byte key, so 3000 costs three bytes in all, while any negative
   * value takes ten varint bytes.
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
   * Leaves every field null and the unknown-field bytes empty.
   */
  public TC21InteractiveVideoStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public TC21InteractiveVideoStruct(String activityId, String schemaUrl, Long showDelayTime, String tagText, String extra) {
    this(activityId, schemaUrl, showDelayTime, tagText, extra, ByteString.EMPTY);
  }

  /**
   * unknownFields carries tags this class does not define, so a decode-then-encode round trip
   * keeps them.
   */
  public TC21InteractiveVideoStruct(String activityId, String schemaUrl, Long showDelayTime, String tagText, String extra, ByteString unknownFields) {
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
    // Copies the preserved unknown tags as well, so build() on an untouched builder gives a
    // message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TC21InteractiveVideoStruct)) return false;
    TC21InteractiveVideoStruct o = (TC21InteractiveVideoStruct) other;
    // Unknown bytes are part of equality, so two messages with the same five fields but different
    // unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(activityId, o.activityId)
        && Internal.equals(schemaUrl, o.schemaUrl)
        && Internal.equals(showDelayTime, o.showDelayTime)
        && Internal.equals(tagText, o.tagText)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // A stored 0 means not yet computed, so a hash that really comes out as 0 is recomputed on
    // every call.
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
    // Each present field adds a ", name=value" chunk, and replace(0, 2, ...) swaps the first
    // leading ", " for the class name. Only tagText "hot" gives
    // TC21InteractiveVideoStruct{tag_text=hot}, and with all fields null the empty buffer becomes
    // TC21InteractiveVideoStruct{}.
    if (activityId != null) builder.append(", activity_id=").append(activityId);
    if (schemaUrl != null) builder.append(", schema_url=").append(schemaUrl);
    if (showDelayTime != null) builder.append(", show_delay_time=").append(showDelayTime);
    if (tagText != null) builder.append(", tag_text=").append(tagText);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "TC21InteractiveVideoStruct{").append('}').toString();
  }

  /**
   * Mutable staging object whose fields use the wire names; each setter returns this for chaining.
   */
  public static final class Builder extends Message.Builder<TC21InteractiveVideoStruct, Builder> {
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
    public TC21InteractiveVideoStruct build() {
      // buildUnknownFields() packs the tags collected by addUnknownField during decode into the
      // bytes the message keeps.
      return new TC21InteractiveVideoStruct(activity_id, schema_url, show_delay_time, tag_text, extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TC21InteractiveVideoStruct extends ProtoAdapter<TC21InteractiveVideoStruct> {
    @Override
    public TC21InteractiveVideoStruct redact(TC21InteractiveVideoStruct value) {
      // Returns the message unchanged because no field here is marked for redaction.
      return value;
    }

    public ProtoAdapter_TC21InteractiveVideoStruct() {
      // LENGTH_DELIMITED means a nested copy is written as a length prefix plus its bytes, so
      // encodedSize must equal exactly what encode writes.
      super(FieldEncoding.LENGTH_DELIMITED, TC21InteractiveVideoStruct.class);
    }

    @Override
    public int encodedSize(TC21InteractiveVideoStruct value) {
      // Null fields add zero bytes, and unknown bytes count at their raw length because encode
      // copies them verbatim.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.activityId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.schemaUrl)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.showDelayTime)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.tagText)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TC21InteractiveVideoStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activityId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.schemaUrl);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.showDelayTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tagText);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.extra);
      // Unknown tags always follow the known ones, so their original position among the known
      // fields is lost.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TC21InteractiveVideoStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // nextTag returns -1 once the bytes opened by beginMessage are used up, and endMessage must
      // get that same token back.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.activity_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.schema_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.show_delay_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.tag_text(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and stored
            // rather than dropped, keeping them for re-encoding.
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
