/*
 * Declares a single method returning a map of string header names to values.
 */
package com.bytedance.services.apm.api;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders();
}
