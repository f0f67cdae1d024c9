/*
 * Holds four optional strings, an optional integer and a nested LynxButtonStructV2, and converts
 * them to and from protobuf through ADAPTER. The nested button is decoded, encoded and sized by
 * delegating to LynxButtonStructV2.ADAPTER at tag 5, so its bytes form one length-delimited field
 * inside this message. Decoding fills a Builder until the message ends and then builds it.
 * Encoding writes tags 1 to 6 in order, followed by the kept unknown bytes. equals, hashCode and
 * toString reach into the button through its own equals, cached hashCode and toString.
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

public final class LynxRawDataStructV2 extends Message<LynxRawDataStructV2, LynxRawDataStructV2.Builder> {
   public static final ProtoAdapter<LynxRawDataStructV2> ADAPTER = new ProtoAdapter_LynxRawDataStructV2();
   private static final long serialVersionUID = 0L;
   /**
    * Held by reference: if the shared button is changed after this message is hashed, this
    * message's cached hash stays as it was.
    */
   @SerializedName("button_info")
   @WireField(
      adapter = "com.ss.ugc.aweme.LynxButtonStructV2#ADAPTER",
      tag = 5
   )
   public LynxButtonStructV2 buttonInfo;
   @SerializedName("open_url")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
   )
   public String openUrl;
   @SerializedName("refer")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public String refer;
   /**
    * Boxed so that null can mean absent; it is written as an int32 varint, where a negative value
    * takes ten bytes on the wire.
    */
   @SerializedName("template_type")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
   )
   public Integer templateType;
   @SerializedName("web_title")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public String webTitle;
   @SerializedName("web_url")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public String webUrl;

   public LynxRawDataStructV2() {
      super(ADAPTER, ByteString.EMPTY);
   }

   /**
    * Arguments follow tag order 1 to 6 (refer, web title, template type, open url, button, web
    * url), unlike the alphabetical declaration order.
    */
   public LynxRawDataStructV2(String refer, String webTitle, Integer templateType, String openUrl, LynxButtonStructV2 buttonInfo, String webUrl) {
      this(refer, webTitle, templateType, openUrl, buttonInfo, webUrl, ByteString.EMPTY);
   }

   public LynxRawDataStructV2(String refer, String webTitle, Integer templateType, String openUrl, LynxButtonStructV2 buttonInfo, String webUrl, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.refer = refer;
      this.webTitle = webTitle;
      this.templateType = templateType;
      this.openUrl = openUrl;
      this.buttonInfo = buttonInfo;
      this.webUrl = webUrl;
   }

   /**
    * The button reference is passed to the builder as is, so the rebuilt message and this one
    * point at the same LynxButtonStructV2 instance.
    */
   public LynxRawDataStructV2.Builder newBuilder() {
      LynxRawDataStructV2.Builder builder = new LynxRawDataStructV2.Builder();
      builder.refer = this.refer;
      builder.web_title = this.webTitle;
      builder.template_type = this.templateType;
      builder.open_url = this.openUrl;
      builder.button_info = this.buttonInfo;
      builder.web_url = this.webUrl;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * The button is compared with its own equals, which also includes the button's unknown bytes;
    * two nulls in the same field count as equal.
    */
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else {
         boolean result;
         if(!(o instanceof LynxRawDataStructV2)) {
            result = false;
         } else {
            LynxRawDataStructV2 that = (LynxRawDataStructV2)o;
            if(!this.unknownFields().equals(that.unknownFields()) || !Internal.equals(this.refer, that.refer) || !Internal.equals(this.webTitle, that.webTitle) || !Internal.equals(this.templateType, that.templateType) || !Internal.equals(this.openUrl, that.openUrl) || !Internal.equals(this.buttonInfo, that.buttonInfo) || !Internal.equals(this.webUrl, that.webUrl)) {
               return false;
            }

            result = true;
         }

         return result;
      }
   }

   /**
    * Uses the same caching as the button's hash: 0 means not computed yet, and once a value is
    * cached it is returned without reading the fields again, including those of the nested button.
    */
   public int hashCode() {
      int cached = this.hashCode;
      int result = cached;
      if(cached == 0) {
         int webUrlHash = 0;
         int unknownFieldsHash = this.unknownFields().hashCode();
         String value = this.refer;
         int referHash;
         if(value != null) {
            referHash = value.hashCode();
         } else {
            referHash = 0;
         }

         value = this.webTitle;
         int webTitleHash;
         if(value != null) {
            webTitleHash = value.hashCode();
         } else {
            webTitleHash = 0;
         }

         Integer templateTypeValue = this.templateType;
         int templateTypeHash;
         if(templateTypeValue != null) {
            templateTypeHash = templateTypeValue.hashCode();
         } else {
            templateTypeHash = 0;
         }

         value = this.openUrl;
         int openUrlHash;
         if(value != null) {
            openUrlHash = value.hashCode();
         } else {
            openUrlHash = 0;
         }

         LynxButtonStructV2 buttonInfoValue = this.buttonInfo;
         int buttonInfoHash;
         if(buttonInfoValue != null) {
            buttonInfoHash = buttonInfoValue.hashCode();
         } else {
            buttonInfoHash = 0;
         }

         value = this.webUrl;
         if(value != null) {
            webUrlHash = value.hashCode();
         }

         // Folds six field hashes in tag order with factor 37 after the hash of the unknown bytes;
         // with only template type 7 set and unknown bytes hashing to u, Integer.hashCode gives 7
         // and the result is u*37^6 + 7*37^3.
         result = (((((unknownFieldsHash * 37 + referHash) * 37 + webTitleHash) * 37 + templateTypeHash) * 37 + openUrlHash) * 37 + buttonInfoHash) * 37 + webUrlHash;
         this.hashCode = result;
      }

      return result;
   }

   /**
    * The button is rendered through its own toString, so with only template type 2 and a button
    * whose title is "Go", the result is "LynxRawDataStructV2{template_type=2,
    * button_info=LynxButtonStructV2{title=Go}}".
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.refer != null) {
         builder.append(", refer=");
         builder.append(this.refer);
      }

      if(this.webTitle != null) {
         builder.append(", web_title=");
         builder.append(this.webTitle);
      }

      if(this.templateType != null) {
         builder.append(", template_type=");
         builder.append(this.templateType);
      }

      if(this.openUrl != null) {
         builder.append(", open_url=");
         builder.append(this.openUrl);
      }

      if(this.buttonInfo != null) {
         builder.append(", button_info=");
         builder.append(this.buttonInfo);
      }

      if(this.webUrl != null) {
         builder.append(", web_url=");
         builder.append(this.webUrl);
      }

      return builder.replace(0, 2, "LynxRawDataStructV2{").append('}').toString();
   }

   private static final class ProtoAdapter_LynxRawDataStructV2 extends ProtoAdapter<LynxRawDataStructV2> {
      @Override
      public LynxRawDataStructV2 redact(LynxRawDataStructV2 value) {
         return value;
      }

      /**
       * LENGTH_DELIMITED marks this message as length-prefixed wherever another message embeds it.
       */
      public ProtoAdapter_LynxRawDataStructV2() {
         super(FieldEncoding.LENGTH_DELIMITED, LynxRawDataStructV2.class);
      }

      /**
       * Reads until nextTag returns -1. For tag 5 the nested adapter consumes only the
       * length-delimited button bytes and then returns, after which this loop continues with the
       * next outer tag.
       */
      public LynxRawDataStructV2 decode(ProtoReader reader) throws IOException {
         LynxRawDataStructV2.Builder builder = new LynxRawDataStructV2.Builder();

         long token = reader.beginMessage();
         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               builder.refer(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.web_title(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.template_type(ProtoAdapter.INT32.decode(reader));
               break;
            case 4:
               builder.open_url(ProtoAdapter.STRING.decode(reader));
               break;
            // A second tag 5 replaces the first button instead of combining the two, because the
            // setter overwrites.
            case 5:
               builder.button_info(LynxButtonStructV2.ADAPTER.decode(reader));
               break;
            case 6:
               builder.web_url(ProtoAdapter.STRING.decode(reader));
               break;
            // Unknown tags keep their raw wire-type value, so a later encode writes them back
            // after the known fields.
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      /**
       * Null fields, including a null button, are skipped by encodeWithTag; for a button, Wire
       * writes the tag, then the size from LynxButtonStructV2's encodedSize, then its bytes.
       */
      public void encode(ProtoWriter writer, LynxRawDataStructV2 value) throws IOException {
         ProtoAdapter.STRING.encodeWithTag(writer, 1, value.refer);
         ProtoAdapter.STRING.encodeWithTag(writer, 2, value.webTitle);
         ProtoAdapter.INT32.encodeWithTag(writer, 3, value.templateType);
         ProtoAdapter.STRING.encodeWithTag(writer, 4, value.openUrl);
         LynxButtonStructV2.ADAPTER.encodeWithTag(writer, 5, value.buttonInfo);
         ProtoAdapter.STRING.encodeWithTag(writer, 6, value.webUrl);
         writer.writeBytes(value.unknownFields());
      }

      /**
       * The button term comes from encodedSizeWithTag and so includes its tag and length prefix;
       * the total has to match the bytes that encode writes.
       */
      public int encodedSize(LynxRawDataStructV2 value) {
         int referSize = ProtoAdapter.STRING.encodedSizeWithTag(1, value.refer);
         int webTitleSize = ProtoAdapter.STRING.encodedSizeWithTag(2, value.webTitle);
         int templateTypeSize = ProtoAdapter.INT32.encodedSizeWithTag(3, value.templateType);
         int openUrlSize = ProtoAdapter.STRING.encodedSizeWithTag(4, value.openUrl);
         int buttonInfoSize = LynxButtonStructV2.ADAPTER.encodedSizeWithTag(5, value.buttonInfo);
         int webUrlSize = ProtoAdapter.STRING.encodedSizeWithTag(6, value.webUrl);
         return value.unknownFields().size() + referSize + webTitleSize + templateTypeSize + openUrlSize + buttonInfoSize + webUrlSize;
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<LynxRawDataStructV2, LynxRawDataStructV2.Builder> {
      public LynxButtonStructV2 button_info;
      public String open_url;
      public String refer;
      public Integer template_type;
      public String web_title;
      public String web_url;

      /**
       * No field is required; the button is passed through as given, whether null or not.
       */
      public LynxRawDataStructV2 build() {
         return new LynxRawDataStructV2(this.refer, this.web_title, this.template_type, this.open_url, this.button_info, this.web_url, super.buildUnknownFields());
      }

      public LynxRawDataStructV2.Builder button_info(LynxButtonStructV2 button_info) {
         this.button_info = button_info;
         return this;
      }

      public LynxRawDataStructV2.Builder open_url(String open_url) {
         this.open_url = open_url;
         return this;
      }

      public LynxRawDataStructV2.Builder refer(String refer) {
         this.refer = refer;
         return this;
      }

      public LynxRawDataStructV2.Builder template_type(Integer template_type) {
         this.template_type = template_type;
         return this;
      }

      public LynxRawDataStructV2.Builder web_title(String web_title) {
         this.web_title = web_title;
         return this;
      }

      public LynxRawDataStructV2.Builder web_url(String web_url) {
         this.web_url = web_url;
         return this;
      }
   }
}
