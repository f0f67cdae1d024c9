package com.bytedance.mira.pm;

import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;

import java.util.List;

/** The plugins that the host knows. */
public class PluginRegistry {
    public static List<Plugin> getPlugins() {
        return PluginManager.getInstance().getPlugins();
    }
}
