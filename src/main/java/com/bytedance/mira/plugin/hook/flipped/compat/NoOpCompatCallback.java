/*
 * A CompatCallback whose apply does nothing.
 */
package com.bytedance.mira.plugin.hook.flipped.compat;

public class NoOpCompatCallback implements CompatCallback {

    @Override
    public void apply() {
        // NoOp
    }

}
