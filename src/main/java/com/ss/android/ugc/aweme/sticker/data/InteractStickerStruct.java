/*
 * A serializable struct with no fields of its own, whose shared wire ProtoAdapter is a
 * StructFieldAdapter made for this class.
 */
package com.ss.android.ugc.aweme.sticker.data;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class InteractStickerStruct implements Serializable {
    public static final ProtoAdapter<InteractStickerStruct> ADAPTER = new StructFieldAdapter<>(InteractStickerStruct.class);
}
