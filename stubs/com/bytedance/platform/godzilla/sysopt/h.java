// Stand-in for the platform SDK's plugin: the input-method leak fix (nothing to patch here).
package com.bytedance.platform.godzilla.sysopt;

import com.bytedance.platform.godzilla.plugin.GodzillaPlugin;

public class h extends GodzillaPlugin {
}
