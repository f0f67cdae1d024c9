/*
 * Holds a required schema url and an optional title and id, converting them to and from protobuf
 * through ADAPTER. Decoding fills a Builder until the message ends and then calls build(), which
 * throws if tag 1 never arrived, so every decoded instance has a schema url. Encoding writes tags
 * 1 to 3 and then the kept unknown bytes. equals, hashCode and toString read schemaUrl without a
 * null check and rely on it being set.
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

public final class MusicAnchorStructV2 extends Message<MusicAnchorStructV2, MusicAnchorStructV2.Builder> {
   public static final ProtoAdapter<MusicAnchorStructV2> ADAPTER = new ProtoAdapter_MusicAnchorStructV2();
   private static final long serialVersionUID = 0L;
   @SerializedName("id")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public String id;
   /**
    * Builder.build rejects a null value here. The constructors and direct assignment do not check
    * it, so an instance made with the no-argument constructor has it null.
    */
   @SerializedName("schema_url")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 1
   )
   public String schemaUrl;
   @SerializedName("title")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public String title;

   public MusicAnchorStructV2() {
      super(ADAPTER, ByteString.EMPTY);
   }

   public MusicAnchorStructV2(String schemaUrl, String title, String id) {
      this(schemaUrl, title, id, ByteString.EMPTY);
   }

   /**
    * Arguments follow tag order 1 to 3: schema url, title, id.
    */
   public MusicAnchorStructV2(String schemaUrl, String title, String id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.schemaUrl = schemaUrl;
      this.title = title;
      this.id = id;
   }

   public MusicAnchorStructV2.Builder newBuilder() {
      MusicAnchorStructV2.Builder builder = new MusicAnchorStructV2.Builder();
      builder.schema_url = this.schemaUrl;
      builder.title = this.title;
      builder.id = this.id;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else {
         boolean result;
         if(!(o instanceof MusicAnchorStructV2)) {
            result = false;
         } else {
            MusicAnchorStructV2 that = (MusicAnchorStructV2)o;
            // schemaUrl is dereferenced directly, so the receiver must have it set; a null
            // schemaUrl on the other instance simply gives false.
            if(!this.unknownFields().equals(that.unknownFields()) || !this.schemaUrl.equals(that.schemaUrl) || !Internal.equals(this.title, that.title) || !Internal.equals(this.id, that.id)) {
               return false;
            }

            result = true;
         }

         return result;
      }
   }

   /**
    * titleHash first holds the cached value and is then reused for the title's hash, while result
    * takes the schema url's hash before the final fold, so a set schema url is a precondition here
    * too.
    */
   public int hashCode() {
      int titleHash = this.hashCode;
      int result = titleHash;
      if(titleHash == 0) {
         int unknownFieldsHash = this.unknownFields().hashCode();
         result = this.schemaUrl.hashCode();
         String value = this.title;
         int idHash = 0;
         if(value != null) {
            titleHash = value.hashCode();
         } else {
            titleHash = 0;
         }

         value = this.id;
         if(value != null) {
            idHash = value.hashCode();
         }

         // With the schema url hashing to s, no title, an id hashing to d and unknown bytes
         // hashing to u, the result is u*37^3 + s*37^2 + d.
         result = ((unknownFieldsHash * 37 + result) * 37 + titleHash) * 37 + idHash;
         this.hashCode = result;
      }

      return result;
   }

   /**
    * The schema url is appended unconditionally, so a null prints as "null"; with url "a" and id
    * "b" the result is "MusicAnchorStructV2{schema_url=a, id=b}".
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(", schema_url=");
      builder.append(this.schemaUrl);
      if(this.title != null) {
         builder.append(", title=");
         builder.append(this.title);
      }

      if(this.id != null) {
         builder.append(", id=");
         builder.append(this.id);
      }

      return builder.replace(0, 2, "MusicAnchorStructV2{").append('}').toString();
   }

   private static final class ProtoAdapter_MusicAnchorStructV2 extends ProtoAdapter<MusicAnchorStructV2> {
      @Override
      public MusicAnchorStructV2 redact(MusicAnchorStructV2 value) {
         return value;
      }

      public ProtoAdapter_MusicAnchorStructV2() {
         super(FieldEncoding.LENGTH_DELIMITED, MusicAnchorStructV2.class);
      }

      public MusicAnchorStructV2 decode(ProtoReader reader) throws IOException {
         MusicAnchorStructV2.Builder builder = new MusicAnchorStructV2.Builder();

         long token = reader.beginMessage();
         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            // The nested ifs act as a switch on tags 1, 2 and 3; any other tag is kept as an
            // unknown field with its raw wire-type value.
            if(tag != 1) {
               if(tag != 2) {
                  if(tag != 3) {
                     FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                     builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                  } else {
                     builder.id(ProtoAdapter.STRING.decode(reader));
                  }
               } else {
                  builder.title(ProtoAdapter.STRING.decode(reader));
               }
            } else {
               builder.schema_url(ProtoAdapter.STRING.decode(reader));
            }
         }
      }

      /**
       * encodeWithTag skips nulls, so an instance with a null schema url encodes without tag 1,
       * and decoding those bytes then fails in build().
       */
      public void encode(ProtoWriter writer, MusicAnchorStructV2 value) throws IOException {
         ProtoAdapter.STRING.encodeWithTag(writer, 1, value.schemaUrl);
         ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
         ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
         writer.writeBytes(value.unknownFields());
      }

      /**
       * Must stay in step with encode, since it sets the length prefix when this message is
       * nested.
       */
      public int encodedSize(MusicAnchorStructV2 value) {
         int schemaUrlSize = ProtoAdapter.STRING.encodedSizeWithTag(1, value.schemaUrl);
         int titleSize = ProtoAdapter.STRING.encodedSizeWithTag(2, value.title);
         int idSize = ProtoAdapter.STRING.encodedSizeWithTag(3, value.id);
         return value.unknownFields().size() + schemaUrlSize + titleSize + idSize;
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<MusicAnchorStructV2, MusicAnchorStructV2.Builder> {
      public String id;
      public String schema_url;
      public String title;

      /**
       * Throws the exception from Internal.missingRequiredFields, naming schema_url, when it is
       * null; title and id may stay null.
       */
      public MusicAnchorStructV2 build() {
         String schemaUrl = this.schema_url;
         if(schemaUrl == null) {
            throw Internal.missingRequiredFields(schemaUrl, "schema_url");
         } else {
            return new MusicAnchorStructV2(this.schema_url, this.title, this.id, super.buildUnknownFields());
         }
      }

      public MusicAnchorStructV2.Builder id(String id) {
         this.id = id;
         return this;
      }

      public MusicAnchorStructV2.Builder schema_url(String schema_url) {
         this.schema_url = schema_url;
         return this;
      }

      public MusicAnchorStructV2.Builder title(String title) {
         this.title = title;
         return this;
      }
   }
}
