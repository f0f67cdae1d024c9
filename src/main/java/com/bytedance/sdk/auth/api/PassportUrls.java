/*
 * Assembles passport endpoint URLs by joining a scheme, the configured host and a fixed path. The
 * scheme is HTTPS unless a network config exists and asks for HTTP. The scheme and host are read
 * from AccountSdk on every call, so a config change shows in the next URL built.
 */
package com.bytedance.sdk.auth.api;

import com.bytedance.sdk.auth.config.NetworkConfig;
import com.ss.android.account.AccountSdk;

public class PassportUrls {

    public static class MobileUrls {
        /**
         * Public and non-final: reassigning these changes the scheme of every MobileUrls URL,
         * while UserUrls uses its own literals and is unaffected.
         */
        public static String baseUrl = "https://";
        public static String httpBaseUrl = "http://";

        public static String getHost() {
            return AccountSdk.getConfig().getHost();
        }

        // Falls back to plain HTTP only when the network config asks for it.
        public static String getBaseUrl() {
            NetworkConfig config = AccountSdk.getNetworkConfig();
            return (config == null || !config.useHttp()) ? baseUrl + getHost() : httpBaseUrl + getHost();
        }

        public static String buildUrl(String path) {
            NetworkConfig config = AccountSdk.getNetworkConfig();
            // Plain concatenation with no separator, so each path must start with a slash, as
            // every path here does.
            return (config == null || !config.useHttp()) ? baseUrl + getHost() + path : httpBaseUrl + getHost() + path;
        }

        public static String getSendCodeUrl() {
            return buildUrl("/passport/mobile/send_code/v1/");
        }

        public static String getSmsLoginUrl() {
            return buildUrl("/passport/mobile/sms_login/");
        }

        public static String getCancelLoginUrl() {
            return buildUrl("/passport/cancel/login/");
        }
    }

    public static class UserUrls {
        public static String getHost() {
            return AccountSdk.getConfig().getHost();
        }

        private static String buildUrl(String path) {
            NetworkConfig config = AccountSdk.getNetworkConfig();
            // A null network config falls back to HTTPS rather than failing.
            return (config == null || !config.useHttp()) ? "https://" + getHost() + path : "http://" + getHost() + path;
        }

        public static String getLogoutUrl() {
            return buildUrl("/passport/user/logout/");
        }

        public static String getAccountInfoUrl() {
            return buildUrl("/passport/account/info/v2/");
        }
    }
}
