// Stand-in for the push SDK's notification-tap target: hands the tapped message to the push client and closes.
package com.bytedance.push;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class PushClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String body = getIntent().getStringExtra(PushClient.EXTRA_BODY);
        try {
            if (body != null) {
                PushClient.getInstance().onNotificationClick(this, new PushBody(new JSONObject(body)));
            }
        } catch (Exception e) {
            Log.w("PushClient", "bad tapped message", e);
        }
        finish();
    }
}
