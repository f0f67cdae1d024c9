// Stand-in for the player kit SDK: SimApiCommon.
package com.ss.android.ugc.playerkit.simapicommon;

public class SimApiCommon {
}
