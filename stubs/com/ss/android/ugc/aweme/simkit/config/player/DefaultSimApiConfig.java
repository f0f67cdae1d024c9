// Stand-in for the simkit player SDK: DefaultSimApiConfig.
package com.ss.android.ugc.aweme.simkit.config.player;

public class DefaultSimApiConfig {
}
