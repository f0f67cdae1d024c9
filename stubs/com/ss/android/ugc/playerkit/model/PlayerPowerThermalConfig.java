// Stand-in for the player kit SDK: PlayerPowerThermalConfig.
package com.ss.android.ugc.playerkit.model;

public class PlayerPowerThermalConfig {
}
