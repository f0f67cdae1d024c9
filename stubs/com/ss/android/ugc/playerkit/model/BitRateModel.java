// Stand-in for the player kit SDK: BitRateModel.
package com.ss.android.ugc.playerkit.model;

public class BitRateModel {
}
