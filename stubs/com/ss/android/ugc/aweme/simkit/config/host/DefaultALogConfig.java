// Stand-in for the simkit player SDK: the default log (android.util.Log).
package com.ss.android.ugc.aweme.simkit.config.host;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog;

public class DefaultALogConfig implements IALog {
}
