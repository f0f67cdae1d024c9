// Stand-in for the player kit SDK: SimConfigInjector.
package com.ss.android.ugc.playerkit.injector;

public @interface SimConfigInjector {
}
