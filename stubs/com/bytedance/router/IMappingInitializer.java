// Stand-in for the router SDK's route table filler (generated SmartRouter$$Mapping implements it).
package com.bytedance.router;

import java.util.Map;

public interface IMappingInitializer {
    /** Puts route path ("//host/path") -> activity class name. */
    void init(Map<String, String> map);
}
