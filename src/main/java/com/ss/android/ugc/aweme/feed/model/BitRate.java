package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import java.io.Serializable;

/**
 * One encoding of a video from its bit_rate list: gear name, quality type, bit rate in bits per second and
 * its play address.
 */
public class BitRate implements Serializable {
    public static final ProtoAdapter<BitRate> ADAPTER = new StructFieldAdapter<>(BitRate.class);

    @SerializedName("gear_name")
    public String gearName;

    @SerializedName("quality_type")
    public int qualityType;

    @SerializedName("bit_rate")
    public int bitRate;

    @SerializedName("play_addr")
    public UrlModel playAddr;

    @SerializedName("is_bytevc1")
    public int isBytevc1;
}
