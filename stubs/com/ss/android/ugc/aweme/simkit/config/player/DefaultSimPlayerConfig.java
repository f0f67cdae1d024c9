// Stand-in for the simkit player SDK: DefaultSimPlayerConfig.
package com.ss.android.ugc.aweme.simkit.config.player;

public class DefaultSimPlayerConfig {
}
