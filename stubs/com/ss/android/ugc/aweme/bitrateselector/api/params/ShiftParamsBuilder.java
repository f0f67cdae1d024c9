// Stand-in for the bitrate selector SDK: ShiftParamsBuilder.
package com.ss.android.ugc.aweme.bitrateselector.api.params;

public class ShiftParamsBuilder {
}
