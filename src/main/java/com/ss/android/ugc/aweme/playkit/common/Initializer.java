package com.ss.android.ugc.aweme.playkit.common;

import android.content.Context;

/**
 * A play kit module's start-up hook: registers the module's services.
 */
public interface Initializer {
    void init();

    default void init(Context context) {
        init();
    }
}
