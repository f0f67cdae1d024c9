// Stand-in for the experiment SDK's JSON parser.
package com.bytedance.d;

import java.lang.reflect.Type;

public interface k {
    <T> T a(String json, Type type);
}
