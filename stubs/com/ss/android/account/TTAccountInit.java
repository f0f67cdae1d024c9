// Stand-in for the account SDK's setup holder: keeps the app's account config.
package com.ss.android.account;

public class TTAccountInit {
    private static volatile com.ss.android.a_2 sConfig;

    static void init(com.ss.android.a_2 config) {
        sConfig = config;
    }

    public static com.ss.android.a_2 getConfig() {
        return sConfig;
    }
}
