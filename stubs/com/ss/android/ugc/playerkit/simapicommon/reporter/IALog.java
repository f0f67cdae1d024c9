// Stand-in for the player kit SDK: IALog.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

public interface IALog {
}
