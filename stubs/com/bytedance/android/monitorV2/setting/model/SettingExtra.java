// Stand-in for the hybrid monitor's settings model: one part of the settings (no fields are read).
package com.bytedance.android.monitorV2.setting.model;

public class SettingExtra {
}
