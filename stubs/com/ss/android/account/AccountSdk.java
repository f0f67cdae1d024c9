// Stand-in for the sign-in SDK's settings: the passport host is the app's server (LocalHost), single login.
package com.ss.android.account;

import com.bytedance.sdk.auth.config.NetworkConfig;
import com.bytedance.ttnet.LocalHost;

import okhttp3.HttpUrl;

public final class AccountSdk {
    public static final class Config {
        public String getHost() {
            HttpUrl base = HttpUrl.parse(LocalHost.base());
            return base == null ? "" : base.host() + ":" + base.port();
        }

        public boolean isMultiLoginEnabled() {
            return false;
        }
    }

    private static final Config CONFIG = new Config();

    private AccountSdk() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static NetworkConfig getNetworkConfig() {
        return new NetworkConfig(LocalHost.base().startsWith("http://"));
    }
}
