// Stand-in for the player config SDK: the player's feature switches.
package com.ss.android.ugc.aweme.video.config;

public interface PlayerFlags {
    boolean isFeature1();

    boolean isFeature2();

    boolean isFeature3();

    boolean isFeature4();

    boolean isFeature5();

    boolean isFeature6();

    boolean isFeature7();

    boolean isFeature8();

    boolean isFeature9();

    boolean isFeature10();
}
