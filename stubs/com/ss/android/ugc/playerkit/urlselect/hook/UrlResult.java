// Stand-in for the player kit SDK: UrlResult.
package com.ss.android.ugc.playerkit.urlselect.hook;

public class UrlResult {
}
