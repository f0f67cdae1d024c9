// Stand-in for the player kit SDK: DecoderConfig.
package com.ss.android.ugc.playerkit.model;

public class DecoderConfig {
}
