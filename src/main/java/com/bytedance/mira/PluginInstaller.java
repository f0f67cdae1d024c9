package com.bytedance.mira;

/** Handle to the host's plugin installer; this host installs no plugins at run time. */
public class PluginInstaller {
}
