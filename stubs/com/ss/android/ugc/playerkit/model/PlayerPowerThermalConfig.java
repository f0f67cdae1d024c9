// Stand-in for the player kit SDK: what the power and thermal strategy may adjust.
package com.ss.android.ugc.playerkit.model;

public class PlayerPowerThermalConfig {
    public boolean enableAdjustSrByPower;
    public boolean enableAdjustSrByThermal;
    public boolean enableAdjustBrSelectByPower;
    public boolean enableAdjustBrSelectByThermal;
    public boolean enableAdjustPreRenderByPower;
    public boolean enableAdjustPreRenderByThermal;
    public int excludeResolutionByPower = -1;
    public int excludeResolutionByThermal = -1;
}
