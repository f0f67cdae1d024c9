/*
 * Maps view classes to a ViewSpec that holds a limit and an enabled flag. Reads and writes lock
 * the shared static map, and registering a class again replaces its spec.
 */
package com.bytedance.ies.dmt.ui.common.rebranding;

import java.util.HashMap;

public class ViewSpecRegistry {

    static private final HashMap<Class, ViewSpec> registry = new HashMap<>();

    static public ViewSpec getSpec(Class kclazz) {
        synchronized (registry) {
            return registry.get(kclazz);
        }
    }

    static public void registerSpec(Class kclazz, ViewSpec spec) {
        synchronized (registry) {
            registry.put(kclazz, spec);
        }
    }

    static public class ViewSpec {
        public int limit = -1;
        public boolean enabled = true;

        public ViewSpec(int i) {
            limit = i;
        }
    }
}
