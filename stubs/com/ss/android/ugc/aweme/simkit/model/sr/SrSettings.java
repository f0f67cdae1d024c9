// Stand-in for the simkit player SDK: the super-resolution quality settings (ratios and duration limits per resolution).
package com.ss.android.ugc.aweme.simkit.model.sr;

import java.util.HashMap;
import java.util.Map;

public class SrSettings {
    public boolean enabled;
    public boolean strict;
    public boolean adaptive;
    public int mode;
    public float lowRatio;
    public float highRatio;
    public Map<Integer, Long> maxLimits = new HashMap<>();
    public Map<Integer, Long> minLimits = new HashMap<>();
}
