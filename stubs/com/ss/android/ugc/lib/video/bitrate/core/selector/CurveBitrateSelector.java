// Stand-in for the bitrate selection library: CurveBitrateSelector.
package com.ss.android.ugc.lib.video.bitrate.core.selector;

public class CurveBitrateSelector {
}
