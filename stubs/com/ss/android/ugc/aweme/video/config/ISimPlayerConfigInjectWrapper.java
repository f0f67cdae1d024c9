// Stand-in for the player config SDK: wraps the host's sim player config before the player uses it.
package com.ss.android.ugc.aweme.video.config;

public interface ISimPlayerConfigInjectWrapper {
    ISimPlayerConfig wrap(ISimPlayerConfig config);
}
