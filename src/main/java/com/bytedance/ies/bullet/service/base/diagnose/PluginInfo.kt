/*
 * Holds a list of Plugin entries, empty by default.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import androidx.annotation.Keep

@Keep
class PluginInfo() {
    var plugins: List<Plugin> = mutableListOf()
}
