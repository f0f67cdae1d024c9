// Stand-in for the utility SDK's collection helper (shortened name).
package com.bytedance.common.utility.collection;

import java.util.Collection;

public final class b_2 {
    private b_2() {
    }

    /** true for a null or empty collection */
    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
