/*
 * Holds a plugin's package name, version and state as strings.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import androidx.annotation.Keep

@Keep
class Plugin(var packageName: String, var pluginVersion: String, var pluginState: String)
