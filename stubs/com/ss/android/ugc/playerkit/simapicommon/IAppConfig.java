// Stand-in for the player kit SDK: IAppConfig.
package com.ss.android.ugc.playerkit.simapicommon;

public interface IAppConfig {
}
