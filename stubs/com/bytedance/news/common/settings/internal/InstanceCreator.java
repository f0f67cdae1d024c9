// Stand-in for the settings SDK's default-value creator, by another named face.
package com.bytedance.news.common.settings.internal;

import com.bytedance.news.common.settings.a.c_2;

public interface InstanceCreator extends c_2 {
    <T> T create(Class<T> cls);

    @Override
    default <T> T a(Class<T> cls) {
        return create(cls);
    }
}
