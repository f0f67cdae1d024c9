/*
 * Holds one global int state, starting at -1, read through a static getter.
 */
package com.bytedance.ultraman.basic_impl.quick.player;

public class QuickState {
    public static int state = -1;

    public static int getState() {
        return state;
    }
}
