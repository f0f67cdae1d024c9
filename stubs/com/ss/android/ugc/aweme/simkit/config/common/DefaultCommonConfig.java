// Stand-in for the simkit player SDK: the common config's defaults.
package com.ss.android.ugc.aweme.simkit.config.common;

import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;

public class DefaultCommonConfig implements ICommonConfig {
}
