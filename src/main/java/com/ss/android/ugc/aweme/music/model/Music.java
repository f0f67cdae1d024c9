/*
 * Music model holding an id and a collect status that Gson fills from mid and collect_stat, with
 * plain accessors and a StructFieldAdapter as its Wire adapter.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class Music implements Serializable {
    public static final ProtoAdapter<Music> ADAPTER = new StructFieldAdapter<>(Music.class);

    @SerializedName("mid")
    public String mid;

    /**
     * A primitive int, so when collect_stat is missing from the JSON the value stays 0.
     */
    @SerializedName("collect_stat")
    public int collectStatus;


    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}
