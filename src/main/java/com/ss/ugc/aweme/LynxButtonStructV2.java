/*
 * Holds five optional strings describing a button and converts them to and from the protobuf wire
 * format through ADAPTER. Decoding fills a Builder tag by tag and calls build() when the message
 * ends. Encoding writes tags 1 to 5 in order and then appends any unrecognized bytes kept from
 * decoding. equals and hashCode cover the five fields plus those unknown bytes, and the hash is
 * cached after its first computation. LynxRawDataStructV2 embeds this message as its tag 5.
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

public final class LynxButtonStructV2 extends Message<LynxButtonStructV2, LynxButtonStructV2.Builder> {
   /**
    * Shared codec passed to every constructor; LynxRawDataStructV2 names it in the annotation on
    * its nested button field.
    */
   public static final ProtoAdapter<LynxButtonStructV2> ADAPTER = new ProtoAdapter_LynxButtonStructV2();
   private static final long serialVersionUID = 0L;
   /**
    * Fields are declared in alphabetical order, not tag order. Any field may be null, meaning
    * absent: it is then left out of the encoding, adds 0 to the hash and is skipped by toString.
    */
   @SerializedName("button_background_color")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public String buttonBackgroundColor;
   @SerializedName("image_url")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
   )
   public String imageUrl;
   @SerializedName("live_group_id")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
   )
   public String liveGroupId;
   @SerializedName("source")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public String source;
   @SerializedName("title")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public String title;

   public LynxButtonStructV2() {
      super(ADAPTER, ByteString.EMPTY);
   }

   public LynxButtonStructV2(String buttonBackgroundColor, String source, String title, String imageUrl, String liveGroupId) {
      this(buttonBackgroundColor, source, title, imageUrl, liveGroupId, ByteString.EMPTY);
   }

   /**
    * Arguments follow tag order 1 to 5, not declaration order, so swapping two String arguments
    * still compiles but stores the values under the wrong tags.
    */
   public LynxButtonStructV2(String buttonBackgroundColor, String source, String title, String imageUrl, String liveGroupId, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.buttonBackgroundColor = buttonBackgroundColor;
      this.source = source;
      this.title = title;
      this.imageUrl = imageUrl;
      this.liveGroupId = liveGroupId;
   }

   /**
    * Copies each field and the unknown bytes, so building the result without changes gives an
    * instance equal to this one.
    */
   public LynxButtonStructV2.Builder newBuilder() {
      LynxButtonStructV2.Builder builder = new LynxButtonStructV2.Builder();
      builder.button_background_color = this.buttonBackgroundColor;
      builder.source = this.source;
      builder.title = this.title;
      builder.image_url = this.imageUrl;
      builder.live_group_id = this.liveGroupId;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * Unknown bytes take part in the comparison, so two messages with the same five fields but
    * different extra tags are unequal; two nulls in the same field count as equal.
    */
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else {
         boolean result;
         if(!(o instanceof LynxButtonStructV2)) {
            result = false;
         } else {
            LynxButtonStructV2 that = (LynxButtonStructV2)o;
            if(!this.unknownFields().equals(that.unknownFields()) || !Internal.equals(this.buttonBackgroundColor, that.buttonBackgroundColor) || !Internal.equals(this.source, that.source) || !Internal.equals(this.title, that.title) || !Internal.equals(this.imageUrl, that.imageUrl) || !Internal.equals(this.liveGroupId, that.liveGroupId)) {
               return false;
            }

            result = true;
         }

         return result;
      }
   }

   /**
    * The result is stored in the inherited hashCode field, where 0 means not yet computed, so a
    * true hash of 0 is recomputed on every call. Because the fields are public, changing one after
    * the first call does not change the returned value.
    */
   public int hashCode() {
      int cached = this.hashCode;
      int result = cached;
      if(cached == 0) {
         int liveGroupIdHash = 0;
         int unknownFieldsHash = this.unknownFields().hashCode();
         String value = this.buttonBackgroundColor;
         int buttonBackgroundColorHash;
         if(value != null) {
            buttonBackgroundColorHash = value.hashCode();
         } else {
            buttonBackgroundColorHash = 0;
         }

         value = this.source;
         int sourceHash;
         if(value != null) {
            sourceHash = value.hashCode();
         } else {
            sourceHash = 0;
         }

         value = this.title;
         int titleHash;
         if(value != null) {
            titleHash = value.hashCode();
         } else {
            titleHash = 0;
         }

         value = this.imageUrl;
         int imageUrlHash;
         if(value != null) {
            imageUrlHash = value.hashCode();
         } else {
            imageUrlHash = 0;
         }

         value = this.liveGroupId;
         if(value != null) {
            liveGroupIdHash = value.hashCode();
         }

         // Each step multiplies by 37 and adds the next field's hash in tag order, wrapping on int
         // overflow; with only title set (hash t) and unknown bytes hashing to u, the result is
         // u*37^5 + t*37^2.
         result = ((((unknownFieldsHash * 37 + buttonBackgroundColorHash) * 37 + sourceHash) * 37 + titleHash) * 37 + imageUrlHash) * 37 + liveGroupIdHash;
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Each present field is appended after ", ", and the first two characters are then replaced by
    * the class name and brace: with only title "Go", the buffer ", title=Go" becomes
    * "LynxButtonStructV2{title=Go}". With no field set the buffer is empty, replace clamps its end
    * index to the length, and the result is "LynxButtonStructV2{}".
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.buttonBackgroundColor != null) {
         builder.append(", button_background_color=");
         builder.append(this.buttonBackgroundColor);
      }

      if(this.source != null) {
         builder.append(", source=");
         builder.append(this.source);
      }

      if(this.title != null) {
         builder.append(", title=");
         builder.append(this.title);
      }

      if(this.imageUrl != null) {
         builder.append(", image_url=");
         builder.append(this.imageUrl);
      }

      if(this.liveGroupId != null) {
         builder.append(", live_group_id=");
         builder.append(this.liveGroupId);
      }

      return builder.replace(0, 2, "LynxButtonStructV2{").append('}').toString();
   }

   /**
    * LENGTH_DELIMITED makes Wire write this message with a length prefix whenever it is nested in
    * another message.
    */
   private static final class ProtoAdapter_LynxButtonStructV2 extends ProtoAdapter<LynxButtonStructV2> {
      @Override
      public LynxButtonStructV2 redact(LynxButtonStructV2 value) {
         return value;
      }

      public ProtoAdapter_LynxButtonStructV2() {
         super(FieldEncoding.LENGTH_DELIMITED, LynxButtonStructV2.class);
      }

      /**
       * Loops until nextTag returns -1 at the end of the message opened by beginMessage. A tag
       * seen twice keeps its last value, because each setter overwrites.
       */
      public LynxButtonStructV2 decode(ProtoReader reader) throws IOException {
         LynxButtonStructV2.Builder builder = new LynxButtonStructV2.Builder();

         long token = reader.beginMessage();
         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               builder.button_background_color(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.source(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.title(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.image_url(ProtoAdapter.STRING.decode(reader));
               break;
            case 5:
               builder.live_group_id(ProtoAdapter.STRING.decode(reader));
               break;
            // Other tags are read with the raw adapter for their wire type and kept, so
            // re-encoding writes them back after the known fields.
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      /**
       * encodeWithTag writes nothing for a null value, so absent fields cost no bytes.
       */
      public void encode(ProtoWriter writer, LynxButtonStructV2 value) throws IOException {
         ProtoAdapter.STRING.encodeWithTag(writer, 1, value.buttonBackgroundColor);
         ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source);
         ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
         ProtoAdapter.STRING.encodeWithTag(writer, 4, value.imageUrl);
         ProtoAdapter.STRING.encodeWithTag(writer, 5, value.liveGroupId);
         writer.writeBytes(value.unknownFields());
      }

      /**
       * Has to equal the byte count that encode writes, because it sizes the length prefix when
       * this message is nested; a field added to encode needs a matching term here.
       */
      public int encodedSize(LynxButtonStructV2 value) {
         int buttonBackgroundColorSize = ProtoAdapter.STRING.encodedSizeWithTag(1, value.buttonBackgroundColor);
         int sourceSize = ProtoAdapter.STRING.encodedSizeWithTag(2, value.source);
         int titleSize = ProtoAdapter.STRING.encodedSizeWithTag(3, value.title);
         int imageUrlSize = ProtoAdapter.STRING.encodedSizeWithTag(4, value.imageUrl);
         int liveGroupIdSize = ProtoAdapter.STRING.encodedSizeWithTag(5, value.liveGroupId);
         return value.unknownFields().size() + buttonBackgroundColorSize + sourceSize + titleSize + imageUrlSize + liveGroupIdSize;
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<LynxButtonStructV2, LynxButtonStructV2.Builder> {
      public String button_background_color;
      public String image_url;
      public String live_group_id;
      public String source;
      public String title;

      /**
       * No field is required, so build performs no required-field check.
       */
      public LynxButtonStructV2 build() {
         return new LynxButtonStructV2(this.button_background_color, this.source, this.title, this.image_url, this.live_group_id, super.buildUnknownFields());
      }

      public LynxButtonStructV2.Builder button_background_color(String button_background_color) {
         this.button_background_color = button_background_color;
         return this;
      }

      public LynxButtonStructV2.Builder image_url(String image_url) {
         this.image_url = image_url;
         return this;
      }

      public LynxButtonStructV2.Builder live_group_id(String live_group_id) {
         this.live_group_id = live_group_id;
         return this;
      }

      public LynxButtonStructV2.Builder source(String source) {
         this.source = source;
         return this;
      }

      public LynxButtonStructV2.Builder title(String title) {
         this.title = title;
         return this;
      }
   }
}
