// Stand-in for the simkit player SDK: DefaultEventConfig.
package com.ss.android.ugc.aweme.simkit.config.host;

public class DefaultEventConfig {
}
