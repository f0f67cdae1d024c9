// Stand-in for the on-device ML model SDK: holds the environment (loader, checker, parser, executor) that models load with.
package com.ss.android.ml;

public final class StringValue {
    private static volatile UrlValue environment;

    private StringValue() {
    }

    public static void init(UrlValue value) {
        environment = value;
    }

    public static UrlValue getEnvironment() {
        return environment;
    }
}
