// Stand-in for the network base library's CDN bandwidth estimate (same as ConnectionClassManager, for CDN downloads).
package com.bytedance.frameworks.baselib.network.a;

public class CdnConnectionClassManager extends ConnectionClassManager {
    private static final CdnConnectionClassManager instance = new CdnConnectionClassManager();

    public static CdnConnectionClassManager getInstance() {
        return instance;
    }
}
