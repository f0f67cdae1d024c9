/*
 * Carries two optional 32-bit integers, show_timestamp under tag 1 and coin_count under tag 2, as
 * a Wire protobuf message whose Gson names match the proto names. The adapter encodes both as
 * varints and then appends any unmatched bytes kept from decoding. Decode collects the values into
 * a Builder, whose build passes those bytes to the full constructor. The fields are boxed
 * Integers, so null means the field is absent, which is not the same as 0.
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

public final class ShareTaskV2 extends Message<ShareTaskV2, ShareTaskV2.Builder> {
  /**
   * This is the single adapter that every instance hands to the Message superclass and that all
   * encoding and decoding of this type uses.
   */
  public static final ProtoAdapter<ShareTaskV2> ADAPTER = new ProtoAdapter_ShareTaskV2();

  private static final long serialVersionUID = 0L;

  /**
   * Encoded as an int32 varint. A negative value takes ten bytes on the wire, and a null value is
   * left out entirely.
   */
  @SerializedName("show_timestamp")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer showTimestamp;

  @SerializedName("coin_count")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer coinCount;

  public ShareTaskV2() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public ShareTaskV2(Integer show_timestamp, Integer coin_count) {
    this(show_timestamp, coin_count, ByteString.EMPTY);
  }

  /**
   * The other constructors and Builder.build all end up here, passing the arguments in this order.
   */
  public ShareTaskV2(Integer show_timestamp, Integer coin_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.showTimestamp = show_timestamp;
    this.coinCount = coin_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.show_timestamp = showTimestamp;
    builder.coin_count = coinCount;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareTaskV2)) return false;
    ShareTaskV2 o = (ShareTaskV2) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(showTimestamp, o.showTimestamp)
        && Internal.equals(coinCount, o.coinCount);
  }

  @Override
  public int hashCode() {
    // The hash is cached after the first non-zero result. For example, if the unknown bytes hash
    // to u, showTimestamp is 3 and coinCount is null, the result is (u*37+3)*37+0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (showTimestamp != null ? showTimestamp.hashCode() : 0);
      result = result * 37 + (coinCount != null ? coinCount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (showTimestamp != null) builder.append(", show_timestamp=").append(showTimestamp);
    if (coinCount != null) builder.append(", coin_count=").append(coinCount);
    // If only coinCount is 5, ", coin_count=5" becomes "ShareTaskV2{coin_count=5}". With both
    // fields null the result is "ShareTaskV2{}".
    return builder.replace(0, 2, "ShareTaskV2{").append('}').toString();
  }

  private static final class ProtoAdapter_ShareTaskV2 extends ProtoAdapter<ShareTaskV2> {
    @Override
    public ShareTaskV2 redact(ShareTaskV2 value) {
      return value;
    }

    public ProtoAdapter_ShareTaskV2() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareTaskV2.class);
    }

    @Override
    public int encodedSize(ShareTaskV2 value) {
      // Each set field costs one key byte plus its varint. If showTimestamp is 5 and coinCount is
      // null, with no unknown bytes, the size is 1+1 = 2. A coinCount of 300 under tag 2 adds 1+2
      // = 3 more.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.showTimestamp)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.coinCount)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShareTaskV2 value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.showTimestamp);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.coinCount);
      // The unknown bytes are written after both known tags, so they keep round-tripping.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShareTaskV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag keeps only its last value. Any other tag is read raw and stored for
      // re-encoding, not dropped.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.show_timestamp(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.coin_count(ProtoAdapter.INT32.decode(reader)); break;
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
   * build accepts any mix of null and set values and attaches the unknown fields gathered so far.
   */
  public static final class Builder extends Message.Builder<ShareTaskV2, Builder> {
    public Integer show_timestamp;

    public Integer coin_count;

    public Builder show_timestamp(Integer show_timestamp) {
      this.show_timestamp = show_timestamp;
      return this;
    }

    public Builder coin_count(Integer coin_count) {
      this.coin_count = coin_count;
      return this;
    }

    @Override
    public ShareTaskV2 build() {
      return new ShareTaskV2(show_timestamp, coin_count, super.buildUnknownFields());
    }
  }
}
