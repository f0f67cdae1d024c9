// Stand-in for the player kit SDK: PlayerGlobalSettings.
package com.ss.android.ugc.playerkit.model;

public class PlayerGlobalSettings {
}
