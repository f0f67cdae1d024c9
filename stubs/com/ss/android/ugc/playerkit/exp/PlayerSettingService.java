// Stand-in for the player kit SDK: PlayerSettingService.
package com.ss.android.ugc.playerkit.exp;

public class PlayerSettingService {
}
