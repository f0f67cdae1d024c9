// Stand-in for the player kit SDK's config injection: marks the class that provides a config interface.
package com.ss.android.ugc.playerkit.injector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SimConfigInjector {
    Class<?> configInterface();
}
