// Stand-in for the playback reporter SDK: PlayPreloadTracker.
package com.ss.android.ugc.aweme.simreporter.utils;

public class PlayPreloadTracker {
}
