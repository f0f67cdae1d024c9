/*
 * Carries six optional values: two int32 numbers, three strings and a nested UrlModel icon. Wire
 * reads and writes them as protobuf, and Gson maps them to the JSON keys from the SerializedName
 * annotations. The private adapter decodes by feeding each tag into a Builder and calling build,
 * keeping unrecognised tags as unknown bytes. It encodes the six tags in order, followed by those
 * bytes. newBuilder turns an instance back into a Builder for edited copies, and equals and
 * hashCode count the unknown bytes alongside the fields.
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
import com.ss.android.ugc.aweme.base.model.UrlModel;

import okio.ByteString;

import java.io.IOException;

public final class RewardStatisticsStruct extends Message<RewardStatisticsStruct, RewardStatisticsStruct.Builder> {
  /**
   * Shared codec for this type, given to the Message base class by every constructor.
   */
  public static final ProtoAdapter<RewardStatisticsStruct> ADAPTER = new ProtoAdapter_RewardStatisticsStruct();

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 and 2 are boxed Integers: null marks an absent field and is skipped on encode, while 0
   * is still written. A negative int32 costs ten bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName("type")
  public Integer type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName("status")
  public Integer status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("result")
  public String result;

  /**
   * Tag 4 is a nested message encoded by UrlModel's own adapter as a length-prefixed block.
   */
  @WireField(
      tag = 4,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  @SerializedName("icon")
  public UrlModel icon;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("schema")
  public String schema;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("task_type")
  public String taskType;

  /**
   * Leaves all six fields null with empty unknown bytes; Gson can use this no-arg form before
   * filling fields from JSON.
   */
  public RewardStatisticsStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public RewardStatisticsStruct(Integer type, Integer status, String result, UrlModel icon, String schema, String task_type) {
    this(type, status, result, icon, schema, task_type, ByteString.EMPTY);
  }

  /**
   * unknownFields holds encoded tags this class does not define, so a decode followed by an encode
   * keeps them.
   */
  public RewardStatisticsStruct(Integer type, Integer status, String result, UrlModel icon, String schema, String task_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.status = status;
    this.result = result;
    this.icon = icon;
    this.schema = schema;
    this.taskType = task_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.status = status;
    builder.result = result;
    builder.icon = icon;
    builder.schema = schema;
    builder.task_type = taskType;
    // Without this step, a message rebuilt from the builder would drop the tags this class did not
    // recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RewardStatisticsStruct)) return false;
    RewardStatisticsStruct o = (RewardStatisticsStruct) other;
    // Unknown bytes count toward equality, so two instances that differ only in an unrecognised
    // tag are not equal; Internal.equals treats null against null as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(status, o.status)
        && Internal.equals(result, o.result)
        && Internal.equals(icon, o.icon)
        && Internal.equals(schema, o.schema)
        && Internal.equals(taskType, o.taskType);
  }

  @Override
  public int hashCode() {
    // The local result shadows the field of the same name. The hashCode field inherited from
    // Message caches the value, with 0 meaning not computed, so a hash that really is 0 gets
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      // this.result is needed here because the bare name refers to the local accumulator, not the
      // string field.
      result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + (schema != null ? schema.hashCode() : 0);
      result = result * 37 + (taskType != null ? taskType.hashCode() : 0);
      // The cache is not reset when a public field is reassigned later, so the stored value
      // matches the fields at the first call.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (status != null) builder.append(", status=").append(status);
    if (result != null) builder.append(", result=").append(result);
    if (icon != null) builder.append(", icon=").append(icon);
    if (schema != null) builder.append(", schema=").append(schema);
    if (taskType != null) builder.append(", task_type=").append(taskType);
    // Drops the leading ", " of the first part. For example, type 1 and status 0 give
    // RewardStatisticsStruct{type=1, status=0}; if every field is null the result is
    // RewardStatisticsStruct{}.
    return builder.replace(0, 2, "RewardStatisticsStruct{").append('}').toString();
  }

  /**
   * Each setter stores its argument and returns this for chaining; build passes along any unknown
   * fields gathered by the base builder.
   */
  public static final class Builder extends Message.Builder<RewardStatisticsStruct, Builder> {
    public Integer type;

    public Integer status;

    public String result;

    public UrlModel icon;

    public String schema;

    public String task_type;

    public Builder() {
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder result(String result) {
      this.result = result;
      return this;
    }

    public Builder icon(UrlModel icon) {
      this.icon = icon;
      return this;
    }

    public Builder schema(String schema) {
      this.schema = schema;
      return this;
    }

    public Builder task_type(String task_type) {
      this.task_type = task_type;
      return this;
    }

    @Override
    public RewardStatisticsStruct build() {
      return new RewardStatisticsStruct(type, status, result, icon, schema, task_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RewardStatisticsStruct extends ProtoAdapter<RewardStatisticsStruct> {
    /**
     * No field is marked redacted, so the value comes back unchanged.
     */
    @Override
    public RewardStatisticsStruct redact(RewardStatisticsStruct value) {
      return value;
    }

    public ProtoAdapter_RewardStatisticsStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, RewardStatisticsStruct.class);
    }

    @Override
    public int encodedSize(RewardStatisticsStruct value) {
      // The sum must equal what encode writes. Null fields add 0; type 1 at tag 1 adds one key
      // byte and one varint byte, 2 in total; unknown bytes add their length.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.result)
          + UrlModel.ADAPTER.encodedSizeWithTag(4, value.icon)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.schema)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.taskType)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RewardStatisticsStruct value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.result);
      UrlModel.ADAPTER.encodeWithTag(writer, 4, value.icon);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.schema);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.taskType);
      // Known tags go out first, in tag order, and unknown bytes last, so the output order can
      // differ from the input it was decoded from.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RewardStatisticsStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage to finish this message's bytes;
      // nextTag yields -1 at that end.
      long token = reader.beginMessage();
      // If a tag appears twice, the later decoded value replaces the earlier one, including for
      // the nested icon.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.type(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 2: {
            builder.status(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 3: {
            builder.result(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 4: {
            builder.icon(UrlModel.ADAPTER.decode(reader));
            break;
          }
          case 5: {
            builder.schema(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 6: {
            builder.task_type(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Tags outside 1 to 6 are read by the raw adapter for their wire type and stored, not
            // discarded, so a later encode writes them back.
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
