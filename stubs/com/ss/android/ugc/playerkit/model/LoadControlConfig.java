// Stand-in for the player kit SDK: settings of the buffer load control.
package com.ss.android.ugc.playerkit.model;

public class LoadControlConfig {
    public boolean enable;
    public int progressThreshold;
    public int videoDurationThreshold;
    public int videoBitrateThreshold;
    public double speedThreshold;
    public boolean enableLatestSpeedParam;
    public boolean enableAverageSpeedParam;
}
