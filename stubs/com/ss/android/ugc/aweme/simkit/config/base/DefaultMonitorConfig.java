// Stand-in for the simkit player SDK: DefaultMonitorConfig.
package com.ss.android.ugc.aweme.simkit.config.base;

public class DefaultMonitorConfig {
}
