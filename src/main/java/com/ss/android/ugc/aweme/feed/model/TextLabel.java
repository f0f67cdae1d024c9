/*
 * Serializable model with no instance fields; its Wire adapter is a StructFieldAdapter built from
 * this class.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class TextLabel implements Serializable {
    public static final ProtoAdapter<TextLabel> ADAPTER = new StructFieldAdapter<>(TextLabel.class);
}
