// Stand-in for the experiment SDK's value provider: the value of an experiment key.
package com.bytedance.d;

import java.lang.reflect.Type;

public interface l {
    <T> T a(String key, Type type, T defaultValue);
}
