// Stand-in for the platform SDK's plugin: the undeliverable-broadcast fix (nothing to patch here).
package com.bytedance.platform.godzilla.crash;

import com.bytedance.platform.godzilla.plugin.GodzillaPlugin;

public class f extends GodzillaPlugin {
}
