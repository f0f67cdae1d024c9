/*
 * Adds an event type to the JSON the base class builds. The subclass's fillJson runs first, and
 * then the eventType field is written under "event_type" on the same object.
 */
package com.bytedance.android.monitorV2.base;

import com.bytedance.android.monitorV2.util.JsonUtils;

import org.json.JSONObject;

public abstract class BaseNativeInfo extends BaseJsonInfo{
    //事件类型
    public String eventType = null;

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        JsonUtils.putString(jsonObject, "event_type", eventType);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "BaseNativeInfo{" +
                "eventType='" + eventType + '\'' +
                '}';
    }

    public BaseNativeInfo(String eventType) {
        this.eventType = eventType;
    }
}
