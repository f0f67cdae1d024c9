/*
 * Contract for any object that can render itself as a JSONObject.
 */
package com.bytedance.android.monitorV2.base;

import org.json.JSONObject;

public interface JsonSerializable {

    JSONObject toJson();
}
