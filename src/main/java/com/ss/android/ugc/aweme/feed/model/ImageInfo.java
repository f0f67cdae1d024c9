/*
 * Has no fields, so the reflective ADAPTER writes nothing and returns a new empty instance.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class ImageInfo implements Serializable {
    public static final ProtoAdapter<ImageInfo> ADAPTER = new StructFieldAdapter<>(ImageInfo.class);
}
