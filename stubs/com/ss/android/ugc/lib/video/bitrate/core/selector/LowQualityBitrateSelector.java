// Stand-in for the bitrate selection library: LowQualityBitrateSelector.
package com.ss.android.ugc.lib.video.bitrate.core.selector;

public class LowQualityBitrateSelector {
}
