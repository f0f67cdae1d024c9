/*
 * Model with no fields; its struct adapter writes an empty message and discards every field it
 * reads.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class DescendantsModel implements Serializable {
    public static final ProtoAdapter<DescendantsModel> ADAPTER = new StructFieldAdapter<>(DescendantsModel.class);
}
