/*
 * Serializable model declaring no instance fields; its Wire adapter is a StructFieldAdapter built
 * from this class.
 */
package com.ss.android.ugc.aweme.model;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class TextExtraStruct implements Serializable {
    public static final ProtoAdapter<TextExtraStruct> ADAPTER = new StructFieldAdapter<>(TextExtraStruct.class);
}
