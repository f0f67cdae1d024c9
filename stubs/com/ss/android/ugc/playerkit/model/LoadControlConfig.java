// Stand-in for the player kit SDK: LoadControlConfig.
package com.ss.android.ugc.playerkit.model;

public class LoadControlConfig {
}
