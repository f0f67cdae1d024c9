// Stand-in for the player kit SDK: InjectedConfigManager.
package com.ss.android.ugc.playerkit.injector;

public class InjectedConfigManager {
}
