// Stand-in for the device-register SDK's new-user-mode info: whether the mode is on for this install.
package com.bytedance.bdinstall.g;

public class d_2 {
    public final boolean enabled;

    public d_2(boolean enabled) {
        this.enabled = enabled;
    }
}
