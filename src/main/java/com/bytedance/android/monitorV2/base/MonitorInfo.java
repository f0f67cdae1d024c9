/*
 * Describes one monitored container: its id and type, serializable body, header and custom parts,
 * raw header and extra JSON, and native info.
 */
package com.bytedance.android.monitorV2.base;

import org.json.JSONObject;

public interface MonitorInfo {
    String getContainerId();

    String getContainerType();

    JsonSerializable getJsonInfo();

    JsonSerializable getHeaderInfo();

    JsonSerializable getCustomInfo();

    JSONObject getHeaderJson();

    JSONObject getExtraJson();

    BaseNativeInfo getNativeInfo();

}
