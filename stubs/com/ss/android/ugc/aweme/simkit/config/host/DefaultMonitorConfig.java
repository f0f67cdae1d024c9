// Stand-in for the simkit player SDK: the default monitor (logs).
package com.ss.android.ugc.aweme.simkit.config.host;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;

public class DefaultMonitorConfig implements IMonitor {
}
