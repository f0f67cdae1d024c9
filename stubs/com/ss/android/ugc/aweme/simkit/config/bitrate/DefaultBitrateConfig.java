// Stand-in for the simkit player SDK: DefaultBitrateConfig.
package com.ss.android.ugc.aweme.simkit.config.bitrate;

public class DefaultBitrateConfig {
}
