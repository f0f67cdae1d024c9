/*
 * Holds a text message with a first text, four colour strings for dark and light backgrounds, and
 * a second and third text, encoded as a Wire protobuf message and also readable by Gson through
 * the snake_case names. The adapter reads tags 1 to 7 into a Builder, which build() turns into an
 * instance, and it writes them back with encode. newBuilder() copies an instance back into a
 * Builder for changes. equals, hashCode and the protobuf encoding cover the seven tagged strings
 * plus the unknown fields, and nothing else.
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

public final class NearbyTradingDecisionInfo extends Message<NearbyTradingDecisionInfo, NearbyTradingDecisionInfo.Builder> {
   /**
    * The single adapter passed to every constructor; encoding, decoding, size and redaction for
    * this type all go through it.
    */
   public static final ProtoAdapter<NearbyTradingDecisionInfo> ADAPTER = new NearbyTradingDecisionInfo.ProtoAdapter_NearbyTradingDecisionInfo();
   private static final long serialVersionUID = 0L;
   @SerializedName("first_text")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public String firstText;
   @SerializedName("first_text_dark_color")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public String firstTextDarkColor;
   @SerializedName("first_text_dark_background_color")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public String firstTextDarkBackgroundColor;
   @SerializedName("first_text_light_color")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
   )
   public String firstTextLightColor;
   @SerializedName("first_text_light_background_color")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
   )
   public String firstTextLightBackgroundColor;
   @SerializedName("second_text")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public String secondText;
   @SerializedName("third_text")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
   )
   public String thirdText;
   /**
    * Gson-only field with no wire tag: protobuf encode and decode skip it, as do equals, hashCode,
    * toString and newBuilder, so a newBuilder().build() copy comes back with it null.
    */
   @SerializedName("style")
   public Integer style;
   /**
    * Also Gson-only; it follows the same rules as style.
    */
   @SerializedName("item_recruited_text")
   public String itemRecruitedText;

   /**
    * Leaves all seven strings null with no unknown fields; Gson can fill the public fields
    * afterwards.
    */
   public NearbyTradingDecisionInfo() {
      super(ADAPTER, ByteString.EMPTY);
   }

   public NearbyTradingDecisionInfo(String firstText, String firstTextDarkColor, String firstTextDarkBackgroundColor, String firstTextLightColor, String firstTextLightBackgroundColor, String secondText, String thirdText) {
      this(firstText, firstTextDarkColor, firstTextDarkBackgroundColor, firstTextLightColor, firstTextLightBackgroundColor, secondText, thirdText, ByteString.EMPTY);
   }

   /**
    * The unknown-field bytes are kept so that tags this class does not know survive a decode and
    * re-encode.
    */
   public NearbyTradingDecisionInfo(String firstText, String firstTextDarkColor, String firstTextDarkBackgroundColor, String firstTextLightColor, String firstTextLightBackgroundColor, String secondText, String thirdText, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.firstText = firstText;
      this.firstTextDarkColor = firstTextDarkColor;
      this.firstTextDarkBackgroundColor = firstTextDarkBackgroundColor;
      this.firstTextLightColor = firstTextLightColor;
      this.firstTextLightBackgroundColor = firstTextLightBackgroundColor;
      this.secondText = secondText;
      this.thirdText = thirdText;
   }

   /**
    * Copies the seven tagged strings and the unknown fields into the Builder under their
    * snake_case names; style and itemRecruitedText have no Builder slot and are not copied.
    */
   public NearbyTradingDecisionInfo.Builder newBuilder() {
      NearbyTradingDecisionInfo.Builder builder = new NearbyTradingDecisionInfo.Builder();
      builder.first_text = this.firstText;
      builder.first_text_dark_color = this.firstTextDarkColor;
      builder.first_text_dark_background_color = this.firstTextDarkBackgroundColor;
      builder.first_text_light_color = this.firstTextLightColor;
      builder.first_text_light_background_color = this.firstTextLightBackgroundColor;
      builder.second_text = this.secondText;
      builder.third_text = this.thirdText;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof NearbyTradingDecisionInfo)) {
         return false;
      } else {
         NearbyTradingDecisionInfo info = (NearbyTradingDecisionInfo)other;
         // The negated chain evaluates to true only when the unknown fields and all seven strings
         // are equal. Internal.equals treats two nulls as equal.
         return !this.unknownFields().equals(info.unknownFields()) || !Internal.equals(this.firstText, info.firstText) || !Internal.equals(this.firstTextDarkColor, info.firstTextDarkColor) || !Internal.equals(this.firstTextDarkBackgroundColor, info.firstTextDarkBackgroundColor) || !Internal.equals(this.firstTextLightColor, info.firstTextLightColor) || !Internal.equals(this.firstTextLightBackgroundColor, info.firstTextLightBackgroundColor) || !Internal.equals(this.secondText, info.secondText) || !Internal.equals(this.thirdText, info.thirdText)?false:true;
      }
   }

   public int hashCode() {
      // The cached value lives in the inherited hashCode field, and 0 means not yet computed. A
      // message whose hash really comes out as 0 is therefore recomputed on every call.
      int hash = this.hashCode;
      if(hash == 0) {
         int fieldHash;
         hash = this.unknownFields().hashCode();
         if(this.firstText != null) {
            fieldHash = this.firstText.hashCode();
         } else {
            fieldHash = 0;
         }

         // Folds each field as hash*37 + fieldHash, with null counting as 0 and int overflow
         // wrapping. For example, unknown-fields hash 0, only secondText hashing to 3 and
         // thirdText hashing to 4 gives 3*37 + 4 = 115.
         hash = (hash * 37 + fieldHash) * 37;
         if(this.firstTextDarkColor != null) {
            fieldHash = this.firstTextDarkColor.hashCode();
         } else {
            fieldHash = 0;
         }

         hash = (hash + fieldHash) * 37;
         if(this.firstTextDarkBackgroundColor != null) {
            fieldHash = this.firstTextDarkBackgroundColor.hashCode();
         } else {
            fieldHash = 0;
         }

         hash = (hash + fieldHash) * 37;
         if(this.firstTextLightColor != null) {
            fieldHash = this.firstTextLightColor.hashCode();
         } else {
            fieldHash = 0;
         }

         hash = (hash + fieldHash) * 37;
         if(this.firstTextLightBackgroundColor != null) {
            fieldHash = this.firstTextLightBackgroundColor.hashCode();
         } else {
            fieldHash = 0;
         }

         hash = (hash + fieldHash) * 37;
         if(this.secondText != null) {
            fieldHash = this.secondText.hashCode();
         } else {
            fieldHash = 0;
         }

         hash = (hash + fieldHash) * 37;
         if(this.thirdText != null) {
            fieldHash = this.thirdText.hashCode();
         } else {
            fieldHash = 0;
         }

         hash = hash + fieldHash;
         this.hashCode = hash;
      }

      return hash;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // Only non-null fields are printed. Each one is prefixed with a comma and a space so that
      // the entries join evenly.
      if(this.firstText != null) {
         builder.append(", first_text=").append(this.firstText);
      }

      if(this.firstTextDarkColor != null) {
         builder.append(", first_text_dark_color=").append(this.firstTextDarkColor);
      }

      if(this.firstTextDarkBackgroundColor != null) {
         builder.append(", first_text_dark_background_color=").append(this.firstTextDarkBackgroundColor);
      }

      if(this.firstTextLightColor != null) {
         builder.append(", first_text_light_color=").append(this.firstTextLightColor);
      }

      if(this.firstTextLightBackgroundColor != null) {
         builder.append(", first_text_light_background_color=").append(this.firstTextLightBackgroundColor);
      }

      if(this.secondText != null) {
         builder.append(", second_text=").append(this.secondText);
      }

      if(this.thirdText != null) {
         builder.append(", third_text=").append(this.thirdText);
      }

      // Replaces the leading ", " of the first entry with the type name and brace, so a lone
      // firstText "a" prints as NearbyTradingDecisionInfo{first_text=a}. When every field is null,
      // replace clamps to the empty buffer and the result is NearbyTradingDecisionInfo{}.
      return builder.replace(0, 2, "NearbyTradingDecisionInfo{").append('}').toString();
   }

   private static final class ProtoAdapter_NearbyTradingDecisionInfo extends ProtoAdapter<NearbyTradingDecisionInfo> {
      /**
       * No field is marked redacted, so the same instance is returned unchanged.
       */
      @Override
      public NearbyTradingDecisionInfo redact(NearbyTradingDecisionInfo value) {
         return value;
      }

      public ProtoAdapter_NearbyTradingDecisionInfo() {
         // LENGTH_DELIMITED is how an embedded message of this type is framed when it is a field
         // of a parent message.
         super(FieldEncoding.LENGTH_DELIMITED, NearbyTradingDecisionInfo.class);
      }

      public int encodedSize(NearbyTradingDecisionInfo info) {
         // Must add up to exactly the bytes encode writes, because an enclosing message writes
         // this length before the body. A null string adds 0 because Wire skips null values when
         // it sizes tagged fields.
         return ProtoAdapter.STRING.encodedSizeWithTag(1, info.firstText) + ProtoAdapter.STRING.encodedSizeWithTag(2, info.firstTextDarkColor) + ProtoAdapter.STRING.encodedSizeWithTag(3, info.firstTextDarkBackgroundColor) + ProtoAdapter.STRING.encodedSizeWithTag(4, info.firstTextLightColor) + ProtoAdapter.STRING.encodedSizeWithTag(5, info.firstTextLightBackgroundColor) + ProtoAdapter.STRING.encodedSizeWithTag(6, info.secondText) + ProtoAdapter.STRING.encodedSizeWithTag(7, info.thirdText) + info.unknownFields().size();
      }

      public NearbyTradingDecisionInfo decode(ProtoReader reader) throws IOException {
         NearbyTradingDecisionInfo.Builder builder = new NearbyTradingDecisionInfo.Builder();

         // The token from beginMessage must be handed back to endMessage so that the reader checks
         // the message ended at its declared length.
         long token = reader.beginMessage();
         while(true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once the message bytes are used up; only then is the Builder
            // built.
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            // If a tag appears more than once, each setter call overwrites the previous one, so
            // the last value read wins.
            case 1:
               builder.first_text(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.first_text_dark_color(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.first_text_dark_background_color(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.first_text_light_color(ProtoAdapter.STRING.decode(reader));
               break;
            case 5:
               builder.first_text_light_background_color(ProtoAdapter.STRING.decode(reader));
               break;
            case 6:
               builder.second_text(ProtoAdapter.STRING.decode(reader));
               break;
            case 7:
               builder.third_text(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // An unrecognised tag is read raw according to its wire encoding and kept in the
               // Builder. encode writes it back after the known fields, so the data is not lost.
               FieldEncoding encoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      public void encode(ProtoWriter writer, NearbyTradingDecisionInfo info) throws IOException {
         // Fields are written in tag order; Wire writes nothing for a null value, so absent
         // strings take no bytes.
         ProtoAdapter.STRING.encodeWithTag(writer, 1, info.firstText);
         ProtoAdapter.STRING.encodeWithTag(writer, 2, info.firstTextDarkColor);
         ProtoAdapter.STRING.encodeWithTag(writer, 3, info.firstTextDarkBackgroundColor);
         ProtoAdapter.STRING.encodeWithTag(writer, 4, info.firstTextLightColor);
         ProtoAdapter.STRING.encodeWithTag(writer, 5, info.firstTextLightBackgroundColor);
         ProtoAdapter.STRING.encodeWithTag(writer, 6, info.secondText);
         ProtoAdapter.STRING.encodeWithTag(writer, 7, info.thirdText);
         writer.writeBytes(info.unknownFields());
      }
   }

   /**
    * Mutable and unchecked: every field may stay null, and build() neither validates nor copies
    * anything beyond the current values.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<NearbyTradingDecisionInfo, NearbyTradingDecisionInfo.Builder> {
      public String first_text;
      public String first_text_dark_background_color;
      public String first_text_dark_color;
      public String first_text_light_background_color;
      public String first_text_light_color;
      public String second_text;
      public String third_text;

      public NearbyTradingDecisionInfo build() {
         // Arguments go in the constructor's order (dark colour before dark background), which
         // differs from the order the fields are declared above, so they are matched by name here.
         // Unknown fields gathered during decode or by newBuilder are attached as well.
         return new NearbyTradingDecisionInfo(this.first_text, this.first_text_dark_color, this.first_text_dark_background_color, this.first_text_light_color, this.first_text_light_background_color, this.second_text, this.third_text, super.buildUnknownFields());
      }

      /**
       * Each setter stores its argument, null included, and returns this so calls can be chained,
       * as decode does for one tag at a time.
       */
      public NearbyTradingDecisionInfo.Builder first_text(String first_text) {
         this.first_text = first_text;
         return this;
      }

      public NearbyTradingDecisionInfo.Builder first_text_dark_background_color(String first_text_dark_background_color) {
         this.first_text_dark_background_color = first_text_dark_background_color;
         return this;
      }

      public NearbyTradingDecisionInfo.Builder first_text_dark_color(String first_text_dark_color) {
         this.first_text_dark_color = first_text_dark_color;
         return this;
      }

      public NearbyTradingDecisionInfo.Builder first_text_light_background_color(String first_text_light_background_color) {
         this.first_text_light_background_color = first_text_light_background_color;
         return this;
      }

      public NearbyTradingDecisionInfo.Builder first_text_light_color(String first_text_light_color) {
         this.first_text_light_color = first_text_light_color;
         return this;
      }

      public NearbyTradingDecisionInfo.Builder second_text(String second_text) {
         this.second_text = second_text;
         return this;
      }

      public NearbyTradingDecisionInfo.Builder third_text(String third_text) {
         this.third_text = third_text;
         return this;
      }
   }
}
