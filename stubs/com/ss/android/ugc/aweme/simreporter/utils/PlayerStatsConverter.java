// Stand-in for the playback reporter SDK: PlayerStatsConverter.
package com.ss.android.ugc.aweme.simreporter.utils;

public class PlayerStatsConverter {
}
