// Stand-in for the player kit SDK: IMonitor.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

public interface IMonitor {
}
