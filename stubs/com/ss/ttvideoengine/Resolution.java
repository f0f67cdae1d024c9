// Stand-in for the video engine SDK: the engine's resolution levels.
package com.ss.ttvideoengine;

public enum Resolution {
    Undefine, L_Standard, Standard, High, H_High, SuperHigh, ExtremelyHigh, ExtremelyHigh_50F, ExtremelyHigh_60F,
    ExtremelyHigh_120F, TwoK, TwoK_50F, TwoK_60F, TwoK_120F, FourK, FourK_50F, FourK_60F, FourK_120F, HDR, Auto
}
