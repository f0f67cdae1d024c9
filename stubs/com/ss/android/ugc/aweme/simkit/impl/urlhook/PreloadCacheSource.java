// Stand-in for the simkit player SDK: PreloadCacheSource.
package com.ss.android.ugc.aweme.simkit.impl.urlhook;

public class PreloadCacheSource {
}
