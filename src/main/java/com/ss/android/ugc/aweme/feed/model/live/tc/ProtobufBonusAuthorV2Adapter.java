/*
 * Converts BonusAuthor to and from a protobuf message with five tags: id, name and three avatars.
 * On the wire each avatar is a UrlModel, while in memory it is an ImageModel. Both directions
 * convert between the two by writing the object to JSON with the shared Gson instance and reading
 * it back as the other type, so fields carry over only where their JSON names match. decode fills
 * a BonusAuthorBuilder tag by tag, then build turns the collected values into a BonusAuthor.
 */
package com.ss.android.ugc.aweme.feed.model.live.tc;

import com.google.gson.Gson;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.feed.model.live.ImageModel;
import com.bytedance.mivezo.basemodel.GsonProvider;

import java.io.IOException;

public final class ProtobufBonusAuthorV2Adapter extends ProtoAdapter<BonusAuthor> {
  /**
   * Returns the same instance, so no field is cleared.
   */
  @Override
  public BonusAuthor redact(BonusAuthor value) {
    return value;
  }


  public ProtobufBonusAuthorV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, BonusAuthor.class);
  }

  @Override
  public int encodedSize(BonusAuthor value) {
    // Must add up the same five tags, with the same values, that encode writes; if the two drift
    // apart, the length written ahead of this message will be wrong.
    return ProtoAdapter.INT64.encodedSizeWithTag(1, id(value)) + ProtoAdapter.STRING.encodedSizeWithTag(2, name(value)) + UrlModel.ADAPTER.encodedSizeWithTag(3, avatar_larger(value)) + UrlModel.ADAPTER.encodedSizeWithTag(4, avatar_thumb(value)) + UrlModel.ADAPTER.encodedSizeWithTag(5, avatar_medium(value));
  }

  @Override
  public BonusAuthor decode(ProtoReader reader) throws IOException {
    final BonusAuthorBuilder builder = new BonusAuthorBuilder();
    // The token from beginMessage has to be passed to endMessage once the loop ends, so the reader
    // checks that it has used up exactly this message.
    final long token = reader.beginMessage();
    int tag;
    // nextTag returns -1 at the end of the message; a tag seen twice overwrites the earlier value
    // in the builder.
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1:
          builder.setId(ProtoAdapter.INT64.decode(reader));
          break;
        case 2:
          builder.setName(ProtoAdapter.STRING.decode(reader));
          break;
        case 3:
          builder.setAvatarLarge(UrlModel.ADAPTER.decode(reader));
          break;
        case 4:
          builder.setAvatarThumb(UrlModel.ADAPTER.decode(reader));
          break;
        case 5:
          builder.setAvatarMedium(UrlModel.ADAPTER.decode(reader));
          break;
        // Unknown tags are read past and thrown away, so fields added later do not break decoding.
        default:
          reader.skip();
          break;
      }
    }
    reader.endMessage(token);
    return builder.build();
  }

  @Override
  public void encode(ProtoWriter writer, BonusAuthor value) throws IOException {
    // Writes the fields in tag order 1 to 5, the same order encodedSize counts them.
    ProtoAdapter.INT64.encodeWithTag(writer, 1, id(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 2, name(value));
    UrlModel.ADAPTER.encodeWithTag(writer, 3, avatar_larger(value));
    UrlModel.ADAPTER.encodeWithTag(writer, 4, avatar_thumb(value));
    UrlModel.ADAPTER.encodeWithTag(writer, 5, avatar_medium(value));
  }

  /**
   * Gson writes a null avatar as "null" and reads that back as null, so a missing image stays
   * missing.
   */
  public UrlModel avatar_larger(BonusAuthor b) {
    Gson gson = GsonProvider.get().getGson();
    String json = gson.toJson(b.avatarLarge);
    return gson.fromJson(json, UrlModel.class);
  }

  public UrlModel avatar_thumb(BonusAuthor b) {
    Gson gson = GsonProvider.get().getGson();
    String json = gson.toJson(b.avatarThumb);
    return gson.fromJson(json, UrlModel.class);
  }

  public UrlModel avatar_medium(BonusAuthor b) {
    Gson gson = GsonProvider.get().getGson();
    String json = gson.toJson(b.avatarMedium);
    return gson.fromJson(json, UrlModel.class);
  }

  public String name(BonusAuthor b) {
    return b.name;
  }

  /**
   * Boxes the primitive id, so the result is never null, even when the id is 0.
   */
  public Long id(BonusAuthor b) {
    return b.id;
  }

  /**
   * Holds the decoded values as nullable objects, so a tag that never arrived stays null and build
   * keeps BonusAuthor's defaults (0 for id, null for the rest).
   */
  public static final class BonusAuthorBuilder {
    public UrlModel avatarLarge;

    public UrlModel avatarThumb;

    public UrlModel avatarMedium;

    public Long id;

    public String name;

    public BonusAuthor build() {
      BonusAuthor v = new BonusAuthor();
      if (id != null) {
        v.id = id;
      }
      if (name != null) {
        v.name = name;
      }
      // Turns the UrlModel back into an ImageModel through a JSON round trip, the reverse of
      // avatar_larger and its siblings.
      if (avatarLarge != null) {
        Gson gson = GsonProvider.get().getGson();
        String json = gson.toJson(avatarLarge);
        v.avatarLarge = gson.fromJson(json, ImageModel.class);
      }
      if (avatarThumb != null) {
        Gson gson = GsonProvider.get().getGson();
        String json = gson.toJson(avatarThumb);
        v.avatarThumb = gson.fromJson(json, ImageModel.class);
      }
      if (avatarMedium != null) {
        Gson gson = GsonProvider.get().getGson();
        String json = gson.toJson(avatarMedium);
        v.avatarMedium = gson.fromJson(json, ImageModel.class);
      }
      return v;
    }

    public BonusAuthorBuilder setAvatarLarge(UrlModel avatarLarge) {
      this.avatarLarge = avatarLarge;
      return this;
    }

    public BonusAuthorBuilder setAvatarThumb(UrlModel avatarThumb) {
      this.avatarThumb = avatarThumb;
      return this;
    }

    public BonusAuthorBuilder setAvatarMedium(UrlModel avatarMedium) {
      this.avatarMedium = avatarMedium;
      return this;
    }

    public BonusAuthorBuilder setId(Long id) {
      this.id = id;
      return this;
    }

    public BonusAuthorBuilder setName(String name) {
      this.name = name;
      return this;
    }
  }
}
