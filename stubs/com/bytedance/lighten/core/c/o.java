// Stand-in for the image loader SDK's monitor callback (the stand-in reports nothing).
package com.bytedance.lighten.core.c;

import org.json.JSONObject;

public interface o {
  void a(boolean success, String tag, JSONObject data);
}
