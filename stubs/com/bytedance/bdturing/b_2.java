// Stand-in for the captcha SDK's verify callback: a() when verified, b() when not.
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface b_2 {
    void a(int code, JSONObject result);

    void b(int code, JSONObject result);
}
