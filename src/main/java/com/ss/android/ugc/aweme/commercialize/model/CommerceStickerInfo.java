/*
 * Serializable sticker model that Aweme holds under commerce_sticker_info; its static ADAPTER is a
 * StructFieldAdapter built from this class.
 */
package com.ss.android.ugc.aweme.commercialize.model;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class CommerceStickerInfo implements Serializable {
    public static final ProtoAdapter<CommerceStickerInfo> ADAPTER = new StructFieldAdapter<>(CommerceStickerInfo.class);
}
