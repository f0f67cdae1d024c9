/*
 * Has no fields to tag, so ADAPTER writes an empty body and skips whatever it reads.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class ShopLink implements Serializable {
    public static final ProtoAdapter<ShopLink> ADAPTER = new StructFieldAdapter<>(ShopLink.class);
}
