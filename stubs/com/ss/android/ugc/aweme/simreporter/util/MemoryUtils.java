// Stand-in for the playback reporter SDK: MemoryUtils.
package com.ss.android.ugc.aweme.simreporter.util;

public class MemoryUtils {
}
