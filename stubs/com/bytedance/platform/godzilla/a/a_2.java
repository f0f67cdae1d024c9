// Stand-in for the platform SDK's plugin: the ANR monitor (nothing to patch here).
package com.bytedance.platform.godzilla.a;

import com.bytedance.platform.godzilla.plugin.GodzillaPlugin;

public class a_2 extends GodzillaPlugin {
}
