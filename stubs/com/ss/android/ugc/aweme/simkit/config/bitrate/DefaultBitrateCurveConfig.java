// Stand-in for the simkit player SDK: DefaultBitrateCurveConfig.
package com.ss.android.ugc.aweme.simkit.config.bitrate;

public class DefaultBitrateCurveConfig {
}
