// Stand-in for the simkit player SDK: SrSettings.
package com.ss.android.ugc.aweme.simkit.model.superresolution;

public class SrSettings {
}
