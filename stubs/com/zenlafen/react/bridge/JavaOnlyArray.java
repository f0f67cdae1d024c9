// Stand-in for the Lynx engine's array of values passed to a page.
package com.zenlafen.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavaOnlyArray extends ArrayList<Object> {
    public JavaOnlyArray() {}

    public static JavaOnlyArray of(Object... values) {
        JavaOnlyArray a = new JavaOnlyArray();
        a.addAll(Arrays.asList(values));
        return a;
    }

    public static JavaOnlyArray from(List<?> values) {
        JavaOnlyArray a = new JavaOnlyArray();
        a.addAll(values);
        return a;
    }
}
