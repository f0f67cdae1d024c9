// Stand-in for the A/B test SDK's value source: reads experiment or settings values by key, falling back to the default given.
package com.bytedance.ies.abmock.datacenter;

import com.google.gson.JsonElement;

public interface AbValueProvider {
  Boolean getBooleanValue(String key, Boolean defaultValue);

  Long getLongValue(String key, Long defaultValue);

  Integer getIntValue(String key, Integer defaultValue);

  String getStringValue(String key, String defaultValue);

  Float getFloatValue(String key, Float defaultValue);

  Double getDoubleValue(String key, Double defaultValue);

  String[] getStringArray(String key);

  Object getValue(String key, Class<?> type);

  JsonElement getRawValue(String key);
}
