// Stand-in for the settings SDK's default-value cache, by a named face (see a.b_2).
package com.bytedance.news.common.settings.core;

public final class InstanceProvider {
    private InstanceProvider() {
    }

    public static <T> T get(Class<T> cls, InstanceCreator creator) {
        return com.bytedance.news.common.settings.a.b_2.a(cls, creator);
    }
}
