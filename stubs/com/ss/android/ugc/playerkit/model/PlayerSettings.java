// Stand-in for the player kit SDK: PlayerSettings.
package com.ss.android.ugc.playerkit.model;

public class PlayerSettings {
}
