package com.ss.android.ugc.aweme.simkit.api;

/**
 * Supplies a priority integer; implementers that do not override it get 1.
 */
public interface PriorityProvider {
    default int getPriority() {
        return 1;
    }
}
