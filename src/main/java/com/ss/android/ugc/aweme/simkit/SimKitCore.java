/*
 * Library-internal view of the kit service that adds player callbacks and a media resolver;
 * getCore looks the implementation up in PlayKitRegistry by class name and casts it.
 */
package com.ss.android.ugc.aweme.simkit;

import androidx.annotation.RestrictTo;

import com.ss.android.ugc.aweme.playkit.common.PlayKitRegistry;
import com.ss.android.ugc.aweme.simkit.api.PlayerCallbacks;
import com.ss.android.ugc.lib.resolver.MediaResolver;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SimKitCore extends SimKitApi {

    /**
     * get internal core instance directly
     */
    static SimKitCore getCore() {
        // The cast throws ClassCastException if the registered object does not implement
        // SimKitCore.
        return (SimKitCore) PlayKitRegistry.getService("com.ss.android.ugc.aweme.simkit.SimKitService");
    }

    PlayerCallbacks getPlayerCallbacks();

    MediaResolver getMediaResolver();

    static SimKitCore getInstance() {
        return getCore();
    }
}
