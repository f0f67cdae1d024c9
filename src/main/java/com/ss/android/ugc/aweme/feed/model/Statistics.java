/*
 * Model with no fields; its ADAPTER has zero slots, so nothing is written and everything read is
 * skipped.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class Statistics implements Serializable {
    public static final ProtoAdapter<Statistics> ADAPTER = new StructFieldAdapter<>(Statistics.class);
}
