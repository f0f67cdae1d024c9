/*
 * Message with no fields, whose reflective ADAPTER encodes an empty body and skips every tag when
 * reading.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class AwemeRiskModel implements Serializable {
    public static final ProtoAdapter<AwemeRiskModel> ADAPTER = new StructFieldAdapter<>(AwemeRiskModel.class);
}
