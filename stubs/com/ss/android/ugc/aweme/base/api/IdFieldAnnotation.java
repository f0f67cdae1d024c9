// Stand-in for the base API SDK's marker annotation: marks the id field of a model.
package com.ss.android.ugc.aweme.base.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IdFieldAnnotation {
}
