// Stand-in for the captcha SDK's event sink.
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface d_2 {
    void a(String event, JSONObject params);
}
