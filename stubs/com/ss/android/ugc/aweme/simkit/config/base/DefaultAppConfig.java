// Stand-in for the simkit player SDK: DefaultAppConfig.
package com.ss.android.ugc.aweme.simkit.config.base;

public class DefaultAppConfig {
}
