/*
 * Holds five nullable INT64 values with tags 1 to 5 and converts them to and from protobuf bytes
 * through Wire, while Gson reads the SerializedName keys for JSON. Instances come from the
 * constructors, from the Builder, or from ADAPTER.decode, which fills a Builder tag by tag and
 * then calls build. newBuilder and build copy values in both directions and carry unrecognized
 * tags along as unknownFields, so re-encoding keeps them. A null field counts as absent: it is
 * neither written nor printed.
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

public final class SeriesStatsStructV2 extends Message<SeriesStatsStructV2, SeriesStatsStructV2.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Every instance hands this adapter to Message, so the tag numbers in its encode and decode
     * switch must match the WireField tags.
     */
    public static final ProtoAdapter<SeriesStatsStructV2> ADAPTER = new ProtoAdapter_SeriesStatsStructV2();

    /**
     * 短剧播放量
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @SerializedName("play_vv")
    public Long playVv;

    /**
     * 短剧收藏量
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @SerializedName("collect_vv")
    public Long collectVv;

    /**
     * Boxed Long so that null can mean the tag was absent on the wire.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @SerializedName("current_episode")
    public Long currentEpisode;

    /**
     * 更新到第 N 集
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @SerializedName("updated_to_episode")
    public Long updatedToEpisode;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @SerializedName("total_episode")
    public Long totalEpisode;

    /**
     * All fields start null and there are no unknown bytes, so encoding this instance yields zero
     * bytes.
     */
    public SeriesStatsStructV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public SeriesStatsStructV2(Long playVv, Long collectVv, Long currentEpisode, Long updatedToEpisode,
            Long totalEpisode) {
        this(playVv, collectVv, currentEpisode, updatedToEpisode, totalEpisode, ByteString.EMPTY);
    }

    /**
     * unknownFields holds raw bytes for tags this class does not know, and decode passes them in
     * through build.
     */
    public SeriesStatsStructV2(Long playVv, Long collectVv, Long currentEpisode, Long updatedToEpisode,
            Long totalEpisode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.playVv = playVv;
        this.collectVv = collectVv;
        this.currentEpisode = currentEpisode;
        this.updatedToEpisode = updatedToEpisode;
        this.totalEpisode = totalEpisode;
    }

    /**
     * Copies the fields into the snake_case Builder fields and adds the unknown bytes, so changes
     * made through the builder produce a new message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.play_vv = playVv;
        builder.collect_vv = collectVv;
        builder.current_episode = currentEpisode;
        builder.updated_to_episode = updatedToEpisode;
        builder.total_episode = totalEpisode;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown bytes are compared first, so equal known values with different unrecognized bytes
     * are still unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SeriesStatsStructV2)) return false;
        SeriesStatsStructV2 o = (SeriesStatsStructV2) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(playVv, o.playVv)
                && Internal.equals(collectVv, o.collectVv)
                && Internal.equals(currentEpisode, o.currentEpisode)
                && Internal.equals(updatedToEpisode, o.updatedToEpisode)
                && Internal.equals(totalEpisode, o.totalEpisode);
    }

    /**
     * The cached hash uses 0 to mean "not computed", so a mix that happens to come out as 0 is
     * recomputed on every call. Each step multiplies by 37 and adds the field's hash, with null
     * counting as 0.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (playVv != null ? playVv.hashCode() : 0);
            result = result * 37 + (collectVv != null ? collectVv.hashCode() : 0);
            result = result * 37 + (currentEpisode != null ? currentEpisode.hashCode() : 0);
            result = result * 37 + (updatedToEpisode != null ? updatedToEpisode.hashCode() : 0);
            result = result * 37 + (totalEpisode != null ? totalEpisode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field adds a leading ", " and replace(0, 2, ...) turns the first one into the
     * prefix. For example, playVv 5 with totalEpisode 20 prints "SeriesStatsStructV2{play_vv=5,
     * total_episode=20}". When all fields are null the end index is clamped to 0, giving
     * "SeriesStatsStructV2{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (playVv != null) builder.append(", play_vv=").append(playVv);
        if (collectVv != null) builder.append(", collect_vv=").append(collectVv);
        if (currentEpisode != null) builder.append(", current_episode=").append(currentEpisode);
        if (updatedToEpisode != null) builder.append(", updated_to_episode=").append(updatedToEpisode);
        if (totalEpisode != null) builder.append(", total_episode=").append(totalEpisode);
        return builder.replace(0, 2, "SeriesStatsStructV2{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SeriesStatsStructV2, Builder> {
        public Long play_vv;

        public Long collect_vv;

        public Long current_episode;

        public Long updated_to_episode;

        public Long total_episode;

        public Builder() {
        }

        /**
         * 短剧播放量
         */
        public Builder play_vv(Long play_vv) {
            this.play_vv = play_vv;
            return this;
        }

        /**
         * 短剧收藏量
         */
        public Builder collect_vv(Long collect_vv) {
            this.collect_vv = collect_vv;
            return this;
        }

        public Builder current_episode(Long current_episode) {
            this.current_episode = current_episode;
            return this;
        }

        /**
         * 更新到第 N 集
         */
        public Builder updated_to_episode(Long updated_to_episode) {
            this.updated_to_episode = updated_to_episode;
            return this;
        }

        public Builder total_episode(Long total_episode) {
            this.total_episode = total_episode;
            return this;
        }

        /**
         * No field is required, so build always succeeds; buildUnknownFields gathers whatever
         * addUnknownField and addUnknownFields added.
         */
        @Override
        public SeriesStatsStructV2 build() {
            return new SeriesStatsStructV2(play_vv, collect_vv, current_episode, updated_to_episode, total_episode, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SeriesStatsStructV2 extends ProtoAdapter<SeriesStatsStructV2> {
        /**
         * Hands back the same instance without clearing any field.
         */
        @Override
        public SeriesStatsStructV2 redact(SeriesStatsStructV2 value) {
            return value;
        }

        public ProtoAdapter_SeriesStatsStructV2() {
            super(FieldEncoding.LENGTH_DELIMITED, SeriesStatsStructV2.class);
        }

        /**
         * Each non-null field adds a tag byte plus its varint, and null adds 0. For example,
         * playVv 300 alone takes 1 + 2 = 3 bytes, while any negative INT64 takes a 10-byte varint.
         * The unknown bytes are added as they are.
         */
        @Override
        public int encodedSize(SeriesStatsStructV2 value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.playVv)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.collectVv)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.currentEpisode)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.updatedToEpisode)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, value.totalEpisode)
                    + value.unknownFields().size();
        }

        /**
         * The bytes written must total exactly encodedSize, because a writer of an enclosing
         * message may use that size as the length prefix.
         */
        @Override
        public void encode(ProtoWriter writer, SeriesStatsStructV2 value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.playVv);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.collectVv);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.currentEpisode);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.updatedToEpisode);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.totalEpisode);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * The token from beginMessage must be passed to endMessage once nextTag returns -1.
         * Setters overwrite, so a repeated tag keeps only its last value.
         */
        @Override
        public SeriesStatsStructV2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.play_vv(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.collect_vv(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.current_episode(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.updated_to_episode(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.total_episode(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // The wire type tells the raw adapter how many bytes to consume; the field
                        // is then stored as unknown rather than skipped.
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
