/*
 * Three text strings that Gson reads from trans_bg_text, enter_text and process_text, or that go
 * through the Wire adapter; each is null when missing.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class QuickShopSecondFloor implements Serializable {

    public static final ProtoAdapter<QuickShopSecondFloor> adapter = new ProtobufQuickShopSecondFloorV2Adapter();
    @SerializedName("trans_bg_text")
    String transBgText;
    @SerializedName("enter_text")
    String enterText;
    @SerializedName("process_text")
    String processText;


}
