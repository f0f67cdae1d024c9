// Stand-in for the network base library's hooks: the app's request parameters and its API monitor.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

public final class e_2 {
    private e_2() {
    }

    /** The app's request parameters: common query parameters and request callbacks. */
    public interface b_2<T> {
        void a(String url, Throwable e, long duration, T info);

        void a(String url, long duration, T info);

        /** Waits until the parameters are ready (e.g. the device id). */
        void a();

        String a(String url, boolean requireDomain, Object... extras);

        /** The URL with the app's common query parameters added. */
        String a(String url, boolean isMainDocumentUrl);

        void a(Map<String, String> params, boolean includeApiParams);

        Map<String, String> a(int level);
    }

    /** The app's API monitor, told of every API call. */
    public abstract static class i<T> {
        public abstract void a(long startTime, long endTime, String url, String serviceName, T info);

        public abstract void a(long startTime, long endTime, String url, String serviceName, T info, Throwable e);
    }
}
