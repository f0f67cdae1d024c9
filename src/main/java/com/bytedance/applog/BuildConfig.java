package com.bytedance.applog;

public final class BuildConfig {
    public static final boolean IS_TOB = false;

    public static final boolean IS_I18N = false;

    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.bytedance.applog";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "baseChina";
    public static final int VERSION_CODE = 505066153;
    public static final String VERSION_NAME = "5.5.6-rc.61-abtest.3-bugfix";

    public static final int SDK_TARGET_VERSION = 29;
    public static final String GIT_HASH = "86fd8e55";

    public static final String LIBRARY_PACKAGE_NAME="com.bytedance.applog";
    public static final String FLAVOR_function = "base";
    public static final String FLAVOR_region = "china";
}
