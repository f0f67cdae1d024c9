// Stand-in for the bitrate selector SDK: BitrateResult.
package com.ss.android.ugc.aweme.bitrateselector.api.model;

public class BitrateResult {
}
