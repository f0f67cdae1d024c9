/*
 * Holds six optional, nullable values that Wire reads and writes as a protobuf message and that
 * Gson maps to the JSON keys given by the SerializedName annotations. Decoding runs through the
 * private adapter: it feeds each tag into a Builder and then calls build, keeping any tag it does
 * not define as unknown bytes. Encoding writes the six known tags in order, followed by those
 * unknown bytes. newBuilder turns an instance back into a Builder so an edited copy can be made.
 * equals and hashCode cover the six fields plus the unknown bytes, while toString lists only the
 * non-null fields.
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

public final class RelatedSearchBarStruct extends Message<RelatedSearchBarStruct, RelatedSearchBarStruct.Builder> {
  /**
   * Single shared adapter that every constructor hands to the Message base class; encode, decode
   * and size requests for this type all go through it.
   */
  public static final ProtoAdapter<RelatedSearchBarStruct> ADAPTER = new ProtoAdapter_RelatedSearchBarStruct();

  private static final long serialVersionUID = 0L;

  /**
   * Tag 1 is a nested message encoded by UrlModel's own adapter as a length-prefixed block; null
   * means the field is absent and nothing is written for it.
   */
  @WireField(
      tag = 1,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  @SerializedName("icon")
  public UrlModel icon;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("guide_text")
  public String guideText;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("query_word")
  public String queryWord;

  /**
   * Boxed Integer so that absence (null) differs from zero; as a protobuf int32, a negative value
   * takes ten bytes on the wire.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName("jump_type")
  public Integer jumpType;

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
  @SerializedName("query_id")
  public String queryId;

  public RelatedSearchBarStruct() {
    // Leaves every field null with no unknown bytes; Gson can use this no-arg form before filling
    // fields from JSON.
    super(ADAPTER, ByteString.EMPTY);
  }

  public RelatedSearchBarStruct(UrlModel icon, String guide_text, String query_word, Integer jump_type, String schema, String query_id) {
    this(icon, guide_text, query_word, jump_type, schema, query_id, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the encoded bytes of tags this class does not define, so they survive a
   * decode followed by an encode; the shorter constructor passes ByteString.EMPTY.
   */
  public RelatedSearchBarStruct(UrlModel icon, String guide_text, String query_word, Integer jump_type, String schema, String query_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.icon = icon;
    this.guideText = guide_text;
    this.queryWord = query_word;
    this.jumpType = jump_type;
    this.schema = schema;
    this.queryId = query_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.icon = icon;
    builder.guide_text = guideText;
    builder.query_word = queryWord;
    builder.jump_type = jumpType;
    builder.schema = schema;
    builder.query_id = queryId;
    // Carries the unknown bytes over, so a message built from this builder re-encodes them too.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RelatedSearchBarStruct)) return false;
    RelatedSearchBarStruct o = (RelatedSearchBarStruct) other;
    // Unknown bytes are compared first, so two messages with identical known fields but different
    // extra tags are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(icon, o.icon)
        && Internal.equals(guideText, o.guideText)
        && Internal.equals(queryWord, o.queryWord)
        && Internal.equals(jumpType, o.jumpType)
        && Internal.equals(schema, o.schema)
        && Internal.equals(queryId, o.queryId);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, and 0 means not yet computed, so a message
    // whose hash really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + (guideText != null ? guideText.hashCode() : 0);
      result = result * 37 + (queryWord != null ? queryWord.hashCode() : 0);
      result = result * 37 + (jumpType != null ? jumpType.hashCode() : 0);
      result = result * 37 + (schema != null ? schema.hashCode() : 0);
      result = result * 37 + (queryId != null ? queryId.hashCode() : 0);
      // The cache is not cleared when a public field is reassigned later, so it reflects the
      // fields as they were at the first call.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (icon != null) builder.append(", icon=").append(icon);
    if (guideText != null) builder.append(", guide_text=").append(guideText);
    if (queryWord != null) builder.append(", query_word=").append(queryWord);
    if (jumpType != null) builder.append(", jump_type=").append(jumpType);
    if (schema != null) builder.append(", schema=").append(schema);
    if (queryId != null) builder.append(", query_id=").append(queryId);
    // Every appended part starts with ", ", and replace(0, 2, ...) swaps that first separator for
    // the class name. For example, queryWord "a" and jumpType 2 give
    // RelatedSearchBarStruct{query_word=a, jump_type=2}; with no field set the builder is empty
    // and the result is RelatedSearchBarStruct{}.
    return builder.replace(0, 2, "RelatedSearchBarStruct{").append('}').toString();
  }

  /**
   * Mutable collector used by decode and newBuilder; each setter stores its argument and returns
   * the builder for chaining.
   */
  public static final class Builder extends Message.Builder<RelatedSearchBarStruct, Builder> {
    public UrlModel icon;

    public String guide_text;

    public String query_word;

    public Integer jump_type;

    public String schema;

    public String query_id;

    public Builder() {
    }

    public Builder icon(UrlModel icon) {
      this.icon = icon;
      return this;
    }

    public Builder guide_text(String guide_text) {
      this.guide_text = guide_text;
      return this;
    }

    public Builder query_word(String query_word) {
      this.query_word = query_word;
      return this;
    }

    public Builder jump_type(Integer jump_type) {
      this.jump_type = jump_type;
      return this;
    }

    public Builder schema(String schema) {
      this.schema = schema;
      return this;
    }

    public Builder query_id(String query_id) {
      this.query_id = query_id;
      return this;
    }

    @Override
    public RelatedSearchBarStruct build() {
      // buildUnknownFields gathers everything added through addUnknownField or addUnknownFields
      // into one ByteString for the new message.
      return new RelatedSearchBarStruct(icon, guide_text, query_word, jump_type, schema, query_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RelatedSearchBarStruct extends ProtoAdapter<RelatedSearchBarStruct> {
    /**
     * Returns the same instance, since no field is marked redacted and nothing is stripped.
     */
    @Override
    public RelatedSearchBarStruct redact(RelatedSearchBarStruct value) {
      return value;
    }

    public ProtoAdapter_RelatedSearchBarStruct() {
      // LENGTH_DELIMITED because, when nested inside another message, this one is written as a
      // length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, RelatedSearchBarStruct.class);
    }

    @Override
    public int encodedSize(RelatedSearchBarStruct value) {
      // Must match encode byte for byte. Each term is 0 for a null field, and a set string costs
      // key, length and UTF-8 bytes: guideText "ab" at tag 2 is 1 + 1 + 2 = 4 bytes. Unknown bytes
      // are added at their raw length.
      return UrlModel.ADAPTER.encodedSizeWithTag(1, value.icon)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.guideText)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.queryWord)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.jumpType)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.schema)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.queryId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RelatedSearchBarStruct value) throws IOException {
      UrlModel.ADAPTER.encodeWithTag(writer, 1, value.icon);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.guideText);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.queryWord);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.jumpType);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.schema);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.queryId);
      // Unknown bytes are written raw after the known tags, so a re-encoded message may order tags
      // differently from the input it was decoded from.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RelatedSearchBarStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // endMessage needs the token from beginMessage to close this nesting level; nextTag returns
      // -1 once this message's bytes run out.
      long token = reader.beginMessage();
      // If a tag repeats, the later value overwrites the earlier one through the setter; for tag 1
      // the nested UrlModel is replaced, not merged.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.icon(UrlModel.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.guide_text(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.query_word(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 4: {
            builder.jump_type(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 5: {
            builder.schema(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 6: {
            builder.query_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept, so data this
            // class does not define is not lost.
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
