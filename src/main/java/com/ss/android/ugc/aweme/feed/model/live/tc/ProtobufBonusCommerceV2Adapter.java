/*
 * Converts BonusCommerce to and from a protobuf message whose only field is the id under tag 1.
 * decode reads every tag, keeps tag 1 and skips the rest, then BonusCommerceBuilder makes the
 * object.
 */
package com.ss.android.ugc.aweme.feed.model.live.tc;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufBonusCommerceV2Adapter extends ProtoAdapter<BonusCommerce> {
  @Override
  public BonusCommerce redact(BonusCommerce value) {
    return value;
  }


  public ProtobufBonusCommerceV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, BonusCommerce.class);
  }

  @Override
  public int encodedSize(BonusCommerce value) {
    // Must match encode, which writes only tag 1.
    return ProtoAdapter.INT64.encodedSizeWithTag(1, id(value));
  }

  @Override
  public BonusCommerce decode(ProtoReader reader) throws IOException {
    final BonusCommerceBuilder builder = new BonusCommerceBuilder();
    final long token = reader.beginMessage();
    int tag;
    // Loops until nextTag returns -1; if tag 1 repeats, the last value wins.
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1:
          builder.setId(ProtoAdapter.INT64.decode(reader));
          break;
        default:
          reader.skip();
          break;
      }
    }
    reader.endMessage(token);
    return builder.build();
  }

  @Override
  public void encode(ProtoWriter writer, BonusCommerce value) throws IOException {
    ProtoAdapter.INT64.encodeWithTag(writer, 1, id(value));
  }

  public Long id(BonusCommerce b) {
    return b.id;
  }

  public static final class BonusCommerceBuilder {
    public Long id;

    /**
     * If the id tag never arrived, id keeps its default of 0.
     */
    public BonusCommerce build() {
      BonusCommerce v = new BonusCommerce();
      if (id != null) {
        v.id = id;
      }

      return v;
    }

    /**
     * This is a setter
     */
    public BonusCommerceBuilder setId(Long id) {
      this.id = id;
      return this;
    }
  }
}
