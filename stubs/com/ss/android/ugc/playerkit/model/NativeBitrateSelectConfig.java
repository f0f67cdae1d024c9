// Stand-in for the player kit SDK: NativeBitrateSelectConfig.
package com.ss.android.ugc.playerkit.model;

public class NativeBitrateSelectConfig {
}
