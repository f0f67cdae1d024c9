// Stand-in for the plugin host's MiraInstrumentation hook: plugins are not loaded here, so there is nothing to hook.
package com.bytedance.mira.hook.delegate;

import com.bytedance.mira.log.MiraLog;

public class MiraInstrumentation {
    public void onHookInstall() {
        MiraLog.debug("mira/hook", "MiraInstrumentation not installed: no plugin loading");
    }
}
