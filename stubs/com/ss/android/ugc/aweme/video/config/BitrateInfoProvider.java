// Stand-in for the player config SDK: BitrateInfoProvider.
package com.ss.android.ugc.aweme.video.config;

public interface BitrateInfoProvider {
}
