/*
 * Empty bean whose public static ADAPTER lets parent beans nest it as a message with no fields.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class RelationRecommendInfo implements Serializable {
    public static final ProtoAdapter<RelationRecommendInfo> ADAPTER = new StructFieldAdapter<>(RelationRecommendInfo.class);
}
