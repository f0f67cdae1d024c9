// Stand-in for the simkit player SDK: DefaultCommonConfig.
package com.ss.android.ugc.aweme.simkit.config.common;

public class DefaultCommonConfig {
}
