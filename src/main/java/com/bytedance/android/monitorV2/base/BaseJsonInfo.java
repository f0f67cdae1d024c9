/*
 * Builds a JSON form by passing a new JSONObject to the subclass's fillJson, which adds every
 * field.
 */
package com.bytedance.android.monitorV2.base;

import org.json.JSONObject;

public abstract class BaseJsonInfo implements JsonSerializable {

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        fillJson(jsonObject);
        return jsonObject;
    }

    public abstract void fillJson(JSONObject jsonObject);
}
