// Stand-in for the simkit player SDK: RateSettingsResponse.
package com.ss.android.ugc.aweme.simkit.model.bitrateselect;

public class RateSettingsResponse {
}
