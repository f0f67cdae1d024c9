/*
 * Playback auth data read from JSON by Gson or from protobuf by ADAPTER with tags 1 to 6. Tag 4 is
 * repeated: encode writes one record per host, and decode appends each record to a list it creates
 * itself.
 */
package com.bytedance.mivezo.basemodel;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放鉴权信息
 */
public class PlayTokenAuth implements Serializable {
    public static final ProtoAdapter<PlayTokenAuth> ADAPTER = new PlayTokenAuthAdapter();

    @SerializedName("auth")
    public String auth;

    @SerializedName("version")
    public int version;

    @SerializedName("host_index")
    public int hostIndex;

    /**
     * After a protobuf decode this is never null; after Gson it is null when hosts is absent.
     */
    @SerializedName("hosts")
    public List<String> hosts;

    @SerializedName("vid")
    public String vid;

    @SerializedName("token")
    public String token;

    public String getAuth() {
        return auth;
    }

    public int getVersion() {
        return version;
    }

    public int getHostIndex() {
        return hostIndex;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public String getVid() {
        return vid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Fields: 1 auth, 2 version, 3 host_index, 4 hosts, 5 vid, 6 token.
     */
    static final class PlayTokenAuthAdapter extends ProtoAdapter<PlayTokenAuth> {
        PlayTokenAuthAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PlayTokenAuth.class);
        }

        @Override
        public int encodedSize(PlayTokenAuth value) {
            // asRepeated sizes one tag-and-length record per string in hosts, alongside the scalar
            // fields.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.auth)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.hostIndex)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.hosts)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.vid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.token);
        }

        @Override
        public void encode(ProtoWriter writer, PlayTokenAuth value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.auth);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.hostIndex);
            // Writes each host as its own tag 4 record, in list order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.hosts);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.vid);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.token);
        }

        @Override
        public PlayTokenAuth decode(ProtoReader reader) throws IOException {
            PlayTokenAuth model = new PlayTokenAuth();
            // Created before the loop so tag 4 can append; with no tag 4 the result holds an empty
            // list.
            model.hosts = new ArrayList<>();
            // This local token is the reader's message handle for endMessage, not the token field.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: model.auth = ProtoAdapter.STRING.decode(reader); break;
                    case 2: model.version = ProtoAdapter.INT32.decode(reader); break;
                    case 3: model.hostIndex = ProtoAdapter.INT32.decode(reader); break;
                    // Each tag 4 record adds one entry, so records "a" then "b" give hosts [a, b]
                    // in that order.
                    case 4: model.hosts.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: model.vid = ProtoAdapter.STRING.decode(reader); break;
                    case 6: model.token = ProtoAdapter.STRING.decode(reader); break;
                    // Unknown tags are skipped, so input with extra fields still decodes.
                    default: reader.skip(); break;
                }
            }
            // Closes the message opened by beginMessage with the same handle.
            reader.endMessage(token);
            return model;
        }

        @Override
        public PlayTokenAuth redact(PlayTokenAuth value) {
            // Returns the same instance with every field as it was, auth and token included.
            return value;
        }
    }
}
