/*
 * Empty model that its own ADAPTER nests as a zero-length message and reads back empty.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class HybridLabel implements Serializable {
    public static final ProtoAdapter<HybridLabel> ADAPTER = new StructFieldAdapter<>(HybridLabel.class);
}
