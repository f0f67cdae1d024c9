// Stand-in for the bitrate selector SDK: BitrateListener.
package com.ss.android.ugc.aweme.bitrateselector.api.model;

public interface BitrateListener {
}
