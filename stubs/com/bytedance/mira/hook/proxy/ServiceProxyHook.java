// Stand-in for the plugin host's ServiceProxyHook hook: plugins are not loaded here, so there is nothing to hook.
package com.bytedance.mira.hook.proxy;

import com.bytedance.mira.log.MiraLog;

public class ServiceProxyHook {
    public void onHookInstall() {
        MiraLog.debug("mira/hook", "ServiceProxyHook not installed: no plugin loading");
    }
}
