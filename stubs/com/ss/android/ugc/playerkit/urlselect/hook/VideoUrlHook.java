// Stand-in for the player kit SDK: VideoUrlHook.
package com.ss.android.ugc.playerkit.urlselect.hook;

public interface VideoUrlHook {
}
