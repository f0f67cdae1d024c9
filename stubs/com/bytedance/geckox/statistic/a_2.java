// Stand-in for the offline-package (Gecko) statistics listener.
package com.bytedance.geckox.statistic;

import org.json.JSONObject;

public interface a_2 {
    void a(String event, JSONObject data);
}
