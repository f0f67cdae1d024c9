// Stand-in for the bitrate selection library: BitrateCurve.
package com.ss.android.ugc.lib.video.bitrate.core.model;

public class BitrateCurve {
}
