// Stand-in for the plugin host's DelegateHook hook: plugins are not loaded here, so there is nothing to hook.
package com.bytedance.mira.hook.delegate;

import com.bytedance.mira.log.MiraLog;

public class DelegateHook {
    public void onHookInstall() {
        MiraLog.debug("mira/hook", "DelegateHook not installed: no plugin loading");
    }
}
