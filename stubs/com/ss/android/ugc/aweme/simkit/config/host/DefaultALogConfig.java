// Stand-in for the simkit player SDK: DefaultALogConfig.
package com.ss.android.ugc.aweme.simkit.config.host;

public class DefaultALogConfig {
}
