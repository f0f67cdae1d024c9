/*
 * Callback interface that reports one event by type, name, id and JSON data.
 */
package com.bytedance.android.monitorV2.base;

import org.json.JSONObject;

public interface EventReporter {
    void report(String type, String name, String id, JSONObject data);
}
