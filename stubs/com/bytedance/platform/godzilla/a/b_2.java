// Stand-in for the platform SDK's plugin: the main-thread block monitor (nothing to patch here).
package com.bytedance.platform.godzilla.a;

import com.bytedance.platform.godzilla.plugin.GodzillaPlugin;

public class b_2 extends GodzillaPlugin {
}
