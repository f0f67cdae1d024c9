/*
 * Holds one series record as a Wire protobuf message, and the Gson name on each field maps it to
 * JSON. The nested adapter writes the ten fields under tags 1 to 10 and then appends any bytes it
 * could not match to a field while decoding, so unknown fields survive a decode-then-encode round
 * trip. Decoding fills a Builder one tag at a time and calls build, which passes the collected
 * unknown bytes to the full constructor. newBuilder goes the other way and copies every field and
 * the unknown bytes into a fresh Builder. Nested values such as the cover, author and share data
 * are encoded and decoded by their own types' adapters.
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
import com.ss.android.ugc.aweme.base.share.ShareInfo;
import com.ss.android.ugc.aweme.profile.model.User;

import okio.ByteString;

import java.io.IOException;

/**
 * SeriesStructV2
 * 系列基础结构体
 */
public final class SeriesStructV2 extends Message<SeriesStructV2, SeriesStructV2.Builder> {
  /**
   * Every instance shares this one adapter, and each constructor hands it to the Message
   * superclass. All encoding, decoding and size computation for this type goes through it.
   */
  public static final ProtoAdapter<SeriesStructV2> ADAPTER = new ProtoAdapter_SeriesStructV2();

  private static final long serialVersionUID = 0L;

  /**
   * 系列id
   */
  @SerializedName("series_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String seriesId;

  /**
   * 系列名称
   */
  @SerializedName("series_name")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String seriesName;

  /**
   * Tag 3 holds a nested UrlModel, which UrlModel.ADAPTER writes as a length-delimited submessage.
   * When the field is null it is left out of the encoded bytes.
   */
  @SerializedName("cover_url")
  @WireField(
      tag = 3,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  public UrlModel coverUrl;

  /**
   * 图标地址
   */
  @SerializedName("icon_url")
  @WireField(
      tag = 4,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  public UrlModel iconUrl;

  /**
   * 状态
   */
  @SerializedName("status")
  @WireField(
      tag = 5,
      adapter = "com.ss.ugc.aweme.SeriesStatusStructV2#ADAPTER"
  )
  public SeriesStatusStructV2 status;

  /**
   * 统计
   */
  @SerializedName("stats")
  @WireField(
      tag = 6,
      adapter = "com.ss.ugc.aweme.SeriesStatsStructV2#ADAPTER"
  )
  public SeriesStatsStructV2 stats;

  /**
   * 描述
   */
  @SerializedName("desc")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String desc;

  /**
   * 作者信息
   */
  @SerializedName("author")
  @WireField(
      tag = 8,
      adapter = "com.ss.android.ugc.aweme.profile.model.User#ADAPTER"
  )
  public User author;

  /**
   * Tag 9 is a plain string that the code here stores and re-encodes without ever parsing it.
   */
  @SerializedName("extra")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String extra;

  /**
   * 分享信息
   */
  @SerializedName("share_info")
  @WireField(
      tag = 10,
      adapter = "com.ss.android.ugc.aweme.base.share.ShareInfo#ADAPTER"
  )
  public ShareInfo shareInfo;

  /**
   * Leaves every field null and the unknown bytes empty. Because the fields are public, callers
   * can assign them after construction.
   */
  public SeriesStructV2() {
    super(ADAPTER, ByteString.EMPTY);
  }

  /**
   * Delegates with ByteString.EMPTY, so a message built this way carries no unknown fields and
   * encodes only the ten known tags.
   */
  public SeriesStructV2(String series_id, String series_name, UrlModel cover_url, UrlModel icon_url,
      SeriesStatusStructV2 status, SeriesStatsStructV2 stats, String desc, User author,
      String extra, ShareInfo share_info) {
    this(series_id, series_name, cover_url, icon_url, status, stats, desc, author, extra, share_info, ByteString.EMPTY);
  }

  /**
   * This constructor is the only one that sets the fields; the others delegate to it.
   * Builder.build calls it in exactly this parameter order, so any reordering must be made in both
   * places. References are stored as given, and a null argument means that field is left out on
   * encode.
   */
  public SeriesStructV2(String series_id, String series_name, UrlModel cover_url, UrlModel icon_url,
      SeriesStatusStructV2 status, SeriesStatsStructV2 stats, String desc, User author,
      String extra, ShareInfo share_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seriesId = series_id;
    this.seriesName = series_name;
    this.coverUrl = cover_url;
    this.iconUrl = icon_url;
    this.status = status;
    this.stats = stats;
    this.desc = desc;
    this.author = author;
    this.extra = extra;
    this.shareInfo = share_info;
  }

  /**
   * Copies each field reference and the unknown bytes, so calling build() on the result gives a
   * message equal to this one. Nested objects such as author are shared with the new builder, not
   * copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.series_id = seriesId;
    builder.series_name = seriesName;
    builder.cover_url = coverUrl;
    builder.icon_url = iconUrl;
    builder.status = status;
    builder.stats = stats;
    builder.desc = desc;
    builder.author = author;
    builder.extra = extra;
    builder.share_info = shareInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeriesStructV2)) return false;
    SeriesStructV2 o = (SeriesStructV2) other;
    // The unknown bytes are compared first, so two messages whose known fields match but whose
    // unknown bytes differ are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seriesId, o.seriesId)
        && Internal.equals(seriesName, o.seriesName)
        && Internal.equals(coverUrl, o.coverUrl)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(status, o.status)
        && Internal.equals(stats, o.stats)
        && Internal.equals(desc, o.desc)
        && Internal.equals(author, o.author)
        && Internal.equals(extra, o.extra)
        && Internal.equals(shareInfo, o.shareInfo);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means "not computed yet". A
    // message whose hash really works out to 0 is therefore recomputed on every call. Once a
    // non-zero value is cached it is reused, so it reflects the field values as they were at the
    // first call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // At each step the running total is multiplied by 37 and the field's hash is added, with a
      // null field adding 0. The hash therefore depends on which fields are set as well as on
      // their values.
      result = result * 37 + (seriesId != null ? seriesId.hashCode() : 0);
      result = result * 37 + (seriesName != null ? seriesName.hashCode() : 0);
      result = result * 37 + (coverUrl != null ? coverUrl.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (stats != null ? stats.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (author != null ? author.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      result = result * 37 + (shareInfo != null ? shareInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seriesId != null) builder.append(", series_id=").append(seriesId);
    if (seriesName != null) builder.append(", series_name=").append(seriesName);
    if (coverUrl != null) builder.append(", cover_url=").append(coverUrl);
    if (iconUrl != null) builder.append(", icon_url=").append(iconUrl);
    if (status != null) builder.append(", status=").append(status);
    if (stats != null) builder.append(", stats=").append(stats);
    if (desc != null) builder.append(", desc=").append(desc);
    if (author != null) builder.append(", author=").append(author);
    if (extra != null) builder.append(", extra=").append(extra);
    if (shareInfo != null) builder.append(", share_info=").append(shareInfo);
    // Each appended field starts with ", ", and replace(0, 2, ...) swaps the first one for the
    // class prefix. If only seriesId "7" is set, ", series_id=7" becomes
    // "SeriesStructV2{series_id=7}". With nothing set, the prefix is inserted into the empty
    // builder and the result is "SeriesStructV2{}". Unknown bytes are never printed.
    return builder.replace(0, 2, "SeriesStructV2{").append('}').toString();
  }

  private static final class ProtoAdapter_SeriesStructV2 extends ProtoAdapter<SeriesStructV2> {
    @Override
    public SeriesStructV2 redact(SeriesStructV2 value) {
      return value;
    }

    public ProtoAdapter_SeriesStructV2() {
      super(FieldEncoding.LENGTH_DELIMITED, SeriesStructV2.class);
    }

    @Override
    public int encodedSize(SeriesStructV2 value) {
      // Adds up the encoded size of each field, and a null field adds 0. The raw length of the
      // unknown bytes is then added. This sum must stay in step with what encode writes, because
      // the writer relies on it for the length prefix when this message is nested inside another
      // one.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.seriesId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.seriesName)
          + UrlModel.ADAPTER.encodedSizeWithTag(3, value.coverUrl)
          + UrlModel.ADAPTER.encodedSizeWithTag(4, value.iconUrl)
          + SeriesStatusStructV2.ADAPTER.encodedSizeWithTag(5, value.status)
          + SeriesStatsStructV2.ADAPTER.encodedSizeWithTag(6, value.stats)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.desc)
          + User.ADAPTER.encodedSizeWithTag(8, value.author)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.extra)
          + ShareInfo.ADAPTER.encodedSizeWithTag(10, value.shareInfo)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SeriesStructV2 value) throws IOException {
      // Fields are written in ascending tag order and nulls are skipped. The unknown bytes always
      // come last, so re-encoded output places them after the known fields no matter where they
      // appeared in the input.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seriesId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.seriesName);
      UrlModel.ADAPTER.encodeWithTag(writer, 3, value.coverUrl);
      UrlModel.ADAPTER.encodeWithTag(writer, 4, value.iconUrl);
      SeriesStatusStructV2.ADAPTER.encodeWithTag(writer, 5, value.status);
      SeriesStatsStructV2.ADAPTER.encodeWithTag(writer, 6, value.stats);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.desc);
      User.ADAPTER.encodeWithTag(writer, 8, value.author);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.extra);
      ShareInfo.ADAPTER.encodeWithTag(writer, 10, value.shareInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SeriesStructV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage. nextTag returns -1 once
      // this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag occurs more than once, the setter replaces the earlier value, so the last
          // occurrence wins.
          case 1: builder.series_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.series_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.cover_url(UrlModel.ADAPTER.decode(reader)); break;
          case 4: builder.icon_url(UrlModel.ADAPTER.decode(reader)); break;
          case 5: builder.status(SeriesStatusStructV2.ADAPTER.decode(reader)); break;
          case 6: builder.stats(SeriesStatsStructV2.ADAPTER.decode(reader)); break;
          case 7: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.author(User.ADAPTER.decode(reader)); break;
          case 9: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.share_info(ShareInfo.ADAPTER.decode(reader)); break;
          default: {
            // An unmatched tag still has to have its value read so that the reader moves past it.
            // The value is read with the raw adapter for its wire encoding and stored, so that
            // encode can write it back out.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build attaches the unknown fields collected in the default branch to the new message.
      return builder.build();
    }
  }

  /**
   * The public fields mirror the message fields under their proto names, and each setter returns
   * this so calls can be chained. build does no validation, so any combination of values,
   * including all null, is accepted.
   */
  public static final class Builder extends Message.Builder<SeriesStructV2, Builder> {
    public String series_id;

    public String series_name;

    public UrlModel cover_url;

    public UrlModel icon_url;

    public SeriesStatusStructV2 status;

    public SeriesStatsStructV2 stats;

    public String desc;

    public User author;

    public String extra;

    public ShareInfo share_info;

    public Builder series_id(String series_id) {
      this.series_id = series_id;
      return this;
    }

    public Builder series_name(String series_name) {
      this.series_name = series_name;
      return this;
    }

    public Builder cover_url(UrlModel cover_url) {
      this.cover_url = cover_url;
      return this;
    }

    public Builder icon_url(UrlModel icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    public Builder status(SeriesStatusStructV2 status) {
      this.status = status;
      return this;
    }

    public Builder stats(SeriesStatsStructV2 stats) {
      this.stats = stats;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder author(User author) {
      this.author = author;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    public Builder share_info(ShareInfo share_info) {
      this.share_info = share_info;
      return this;
    }

    @Override
    public SeriesStructV2 build() {
      // buildUnknownFields turns the values gathered through addUnknownField or addUnknownFields
      // into the bytes that the message keeps.
      return new SeriesStructV2(series_id, series_name, cover_url, icon_url, status, stats, desc, author, extra, share_info, super.buildUnknownFields());
    }
  }
}
