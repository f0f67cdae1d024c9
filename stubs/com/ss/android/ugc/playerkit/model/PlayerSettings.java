// Stand-in for the player kit SDK: player settings of the bitrate selection (selector type and selection mode).
package com.ss.android.ugc.playerkit.model;

public class PlayerSettings {
    private static final PlayerSettings INSTANCE = new PlayerSettings();

    private int gearSelectorType;
    private double selectionModeValue = -1.0;

    public static PlayerSettings getInstance() {
        return INSTANCE;
    }

    /** 1 selects by gear and bandwidth; anything else by curve. */
    public int getGearSelectorType() {
        return gearSelectorType;
    }

    public void setGearSelectorType(int gearSelectorType) {
        this.gearSelectorType = gearSelectorType;
    }

    /** -1 selects the shift (curve) mode. */
    public double getSelectionModeValue() {
        return selectionModeValue;
    }

    public void setSelectionModeValue(double selectionModeValue) {
        this.selectionModeValue = selectionModeValue;
    }
}
