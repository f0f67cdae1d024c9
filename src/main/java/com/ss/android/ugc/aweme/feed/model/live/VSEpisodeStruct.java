/*
 * Wraps one Episode so it can travel in both JSON and protobuf form; the JSON key "raw_data"
 * carries the episode.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import androidx.annotation.Keep;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.live.vs.Episode;
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory;

import java.io.Serializable;

@Keep
public class VSEpisodeStruct implements Serializable {

    /**
     * Gson reads and writes this field through the adapter that StringJsonAdapterFactory supplies,
     * not through plain reflection.
     */
    @JsonAdapter(StringJsonAdapterFactory.class)
    @SerializedName("raw_data")
    public Episode episode;

    /**
     * Wire codec used when this struct is read from or written to protobuf.
     */
    public static final ProtoAdapter<VSEpisodeStruct> ADAPTER = new ProtobufVSEpisodeStructAdapter();
}
