// Stand-in for the player kit SDK: SimKitReporter.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

public class SimKitReporter {
}
