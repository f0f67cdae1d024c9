// Stand-in for the base utils SDK's object helpers.
package com.ss.android.ugc.aweme.base.utils;

import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;

public final class ObjectUtils {
    public static final ProtoAdapter<ObjectUtils> ADAPTER = new StructFieldAdapter<>(ObjectUtils.class);

    private ObjectUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
