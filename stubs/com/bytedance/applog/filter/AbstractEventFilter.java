// Stand-in for the tracker's event filter: a block list or an allow list of event names.
package com.bytedance.applog.filter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AbstractEventFilter {
    private final Set<String> names;
    private final boolean isBlackType;

    private AbstractEventFilter(Set<String> names, boolean isBlackType) {
        this.names = names;
        this.isBlackType = isBlackType;
    }

    public static AbstractEventFilter parseFilterFromClient(List<String> tagList, boolean isBlackType) {
        if (tagList == null || tagList.isEmpty()) {
            return null;
        }
        return new AbstractEventFilter(new HashSet<>(tagList), isBlackType);
    }

    /** Whether an event of this name may be kept. */
    public boolean filter(String name) {
        return isBlackType != names.contains(name);
    }
}
