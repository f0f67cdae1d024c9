// Stand-in for the bitrate selection library: LowLiteBitrateSelector.
package com.ss.android.ugc.lib.video.bitrate.core.selector;

public class LowLiteBitrateSelector {
}
