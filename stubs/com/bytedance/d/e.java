// Stand-in for the experiment SDK: keeps the app's providers; no experiments are fetched here, so every key keeps the app's default.
package com.bytedance.d;

import android.app.Application;

public class e {
    private static volatile String sUrl;
    private static volatile l sValueProvider;
    private static volatile k sParser;
    private static volatile i sVersionListener;
    private static volatile j sFetcher;
    private static volatile boolean sEnabled;

    public static void a(Application application, String url, boolean isMainProcess, l valueProvider,
                         k parser, i versionListener, j fetcher) {
        sUrl = url;
        sValueProvider = valueProvider;
        sParser = parser;
        sVersionListener = versionListener;
        sFetcher = fetcher;
    }

    public static void a(boolean enabled) {
        sEnabled = enabled;
    }
}
