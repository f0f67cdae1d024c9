// Stand-in for the player kit SDK: PlayerEnums.
package com.ss.android.ugc.playerkit.model;

public interface PlayerEnums {
}
