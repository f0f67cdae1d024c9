/*
 * Empty bean whose ADAPTER has no slots, so it writes nothing and skips every tag it reads.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class BannerTip implements Serializable {
    public static final ProtoAdapter<BannerTip> ADAPTER = new StructFieldAdapter<>(BannerTip.class);
}
