// Stand-in for the playback reporter SDK: PreloadRequestInfo.
package com.ss.android.ugc.aweme.simreporter;

public class PreloadRequestInfo {
}
