// Stand-in for the platform SDK's plugin: the finalizer-timeout fix (nothing to patch here).
package com.bytedance.platform.godzilla.crash;

import com.bytedance.platform.godzilla.plugin.GodzillaPlugin;

public class b_2 extends GodzillaPlugin {
}
