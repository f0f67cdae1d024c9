// Stand-in for the simkit player SDK: PreloadUrlSource.
package com.ss.android.ugc.aweme.simkit.impl.preload;

public class PreloadUrlSource {
}
