// Stand-in for the simkit player SDK: the speed calculator config's defaults.
package com.ss.android.ugc.aweme.simkit.config.speed;

import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculatorConfig;

public class DefaultSpeedCalculatorConfig implements ISpeedCalculatorConfig {
}
