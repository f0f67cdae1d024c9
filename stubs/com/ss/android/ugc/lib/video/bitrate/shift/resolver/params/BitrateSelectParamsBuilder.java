// Stand-in for the bitrate selection library: BitrateSelectParamsBuilder.
package com.ss.android.ugc.lib.video.bitrate.shift.resolver.params;

public class BitrateSelectParamsBuilder {
}
