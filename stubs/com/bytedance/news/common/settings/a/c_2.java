// Stand-in for the settings SDK's default-value creator: makes an instance of a class it knows, else null.
package com.bytedance.news.common.settings.a;

public interface c_2 {
    <T> T a(Class<T> cls);
}
