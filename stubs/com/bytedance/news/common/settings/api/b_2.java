// Stand-in for the settings SDK's fetch result: success, settings data, version info and context info.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class b_2 {
    public boolean a;
    public d_2 b;
    public JSONObject c;
    public String d;
}
