// Stand-in for the player kit SDK: a host reporter that serves as simkit's log, monitor and event reporter at once.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

public interface SimKitReporter extends IALog, IMonitor, IEvent {
}
