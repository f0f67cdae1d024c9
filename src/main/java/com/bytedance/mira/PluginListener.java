/*
 * Plugin event callback keyed by package name; MiraManager holds a list of them.
 */
package com.bytedance.mira;

public interface PluginListener {

    void onPluginEvent(String packageName);


    void onPluginEvent(String packageName, boolean fatalError);
}
