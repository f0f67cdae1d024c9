// Stand-in for the simkit player SDK: the default event reporter (logs).
package com.ss.android.ugc.aweme.simkit.config.host;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;

public class DefaultEventConfig implements IEvent {
}
