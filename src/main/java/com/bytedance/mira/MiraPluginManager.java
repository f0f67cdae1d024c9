package com.bytedance.mira;

/** Handle to the host's plugin manager; this host installs no plugins at run time. */
public class MiraPluginManager {
}
