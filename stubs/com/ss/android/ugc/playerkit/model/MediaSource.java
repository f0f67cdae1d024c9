// Stand-in for the player kit SDK: MediaSource.
package com.ss.android.ugc.playerkit.model;

public class MediaSource {
}
