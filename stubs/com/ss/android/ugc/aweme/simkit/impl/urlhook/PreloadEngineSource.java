// Stand-in for the simkit player SDK: PreloadEngineSource.
package com.ss.android.ugc.aweme.simkit.impl.urlhook;

public class PreloadEngineSource {
}
