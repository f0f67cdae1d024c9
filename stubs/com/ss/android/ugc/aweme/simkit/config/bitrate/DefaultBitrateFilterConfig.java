// Stand-in for the simkit player SDK: DefaultBitrateFilterConfig.
package com.ss.android.ugc.aweme.simkit.config.bitrate;

public class DefaultBitrateFilterConfig {
}
