// Stand-in for the push SDK's click listener: the app opens the message's schema.
package com.bytedance.push.interfaces;

import android.content.Context;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface OnPushClickListener {
    JSONObject onClick(Context context, int pushSdkType, PushBody body);
}
