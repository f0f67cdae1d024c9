// Stand-in for the player kit SDK: PlayerExperiment.
package com.ss.android.ugc.playerkit.exp;

public class PlayerExperiment {
}
