// Stand-in for the simkit player SDK: DefaultSpeedCalculatorConfig.
package com.ss.android.ugc.aweme.simkit.config.speed;

public class DefaultSpeedCalculatorConfig {
}
