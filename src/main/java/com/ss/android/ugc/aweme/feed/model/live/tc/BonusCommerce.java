/*
 * Model of a bonus commerce entry that holds only an id, readable from JSON through Gson or from
 * protobuf through ADAPTER.
 */
package com.ss.android.ugc.aweme.feed.model.live.tc;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

@Keep
public class BonusCommerce implements Serializable {
    public static final ProtoAdapter<BonusCommerce> ADAPTER = new ProtobufBonusCommerceV2Adapter();

    @SerializedName("id")
    public long id;
}
