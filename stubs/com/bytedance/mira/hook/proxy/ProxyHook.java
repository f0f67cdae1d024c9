// Stand-in for the plugin host's ProxyHook hook: plugins are not loaded here, so there is nothing to hook.
package com.bytedance.mira.hook.proxy;

import com.bytedance.mira.log.MiraLog;

public class ProxyHook {
    public void onHookInstall() {
        MiraLog.debug("mira/hook", "ProxyHook not installed: no plugin loading");
    }
}
