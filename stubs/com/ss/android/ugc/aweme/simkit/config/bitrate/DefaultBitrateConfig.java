// Stand-in for the simkit player SDK: the bitrate selector config's defaults (off).
package com.ss.android.ugc.aweme.simkit.config.bitrate;

import com.ss.android.ugc.aweme.simkit.api.IBitrateSelectorConfig;

public class DefaultBitrateConfig implements IBitrateSelectorConfig {
}
