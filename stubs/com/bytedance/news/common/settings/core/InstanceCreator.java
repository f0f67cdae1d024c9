// Stand-in for the settings SDK's default-value creator, by a named face; implementations give create or newInstance.
package com.bytedance.news.common.settings.core;

import com.bytedance.news.common.settings.a.c_2;

public interface InstanceCreator extends c_2 {
    default <T> T create(Class<T> cls) {
        return newInstance(cls);
    }

    default <T> T newInstance(Class<T> cls) {
        return create(cls);
    }

    @Override
    default <T> T a(Class<T> cls) {
        return create(cls);
    }
}
