// Stand-in for the player kit SDK: IEvent.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

public interface IEvent {
}
