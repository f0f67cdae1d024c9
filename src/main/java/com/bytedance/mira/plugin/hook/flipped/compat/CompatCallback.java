package com.bytedance.mira.plugin.hook.flipped.compat;

/**
 * A single action run through apply(). Implementations may do nothing.
 */
public interface CompatCallback {

    /**
     * apply the callback
     */
    void apply();
}
