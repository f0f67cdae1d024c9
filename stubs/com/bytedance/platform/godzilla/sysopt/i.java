// Stand-in for the platform SDK's plugin: the toast crash fix (nothing to patch here).
package com.bytedance.platform.godzilla.sysopt;

import com.bytedance.platform.godzilla.plugin.GodzillaPlugin;

public class i extends GodzillaPlugin {
}
