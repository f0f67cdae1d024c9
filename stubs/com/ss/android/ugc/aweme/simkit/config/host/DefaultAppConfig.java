// Stand-in for the simkit player SDK: the host app facts' defaults.
package com.ss.android.ugc.aweme.simkit.config.host;

import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;

public class DefaultAppConfig implements IAppConfig {
}
