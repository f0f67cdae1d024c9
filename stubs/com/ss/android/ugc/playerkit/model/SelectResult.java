// Stand-in for the player kit SDK: SelectResult.
package com.ss.android.ugc.playerkit.model;

public class SelectResult {
}
