/*
 * A serializable POI model whose Wire adapter is a StructFieldAdapter built from this class.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class PoiStruct implements Serializable {
    public static final ProtoAdapter<PoiStruct> ADAPTER = new StructFieldAdapter<>(PoiStruct.class);
}
