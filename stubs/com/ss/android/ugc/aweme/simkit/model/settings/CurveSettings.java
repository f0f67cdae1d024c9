// Stand-in for the simkit player SDK: CurveSettings.
package com.ss.android.ugc.aweme.simkit.model.settings;

public class CurveSettings {
}
