// Stand-in for the bitrate selection library: the same parameter builder under its media package name.
package com.ss.android.ugc.lib.media.bitrate.shift.resolver.params;

public class BitrateSelectParamsBuilder
        extends com.ss.android.ugc.lib.video.bitrate.shift.resolver.params.BitrateSelectParamsBuilder {
    public static BitrateSelectParamsBuilder create() {
        return new BitrateSelectParamsBuilder();
    }
}
