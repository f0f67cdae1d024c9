/*
 * Method annotation kept at runtime; attempts defaults to 0, which, used as a handler's
 * maxRetries, permits no retry.
 */
package com.bytedance.mivezo.network.retry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Retry {
    /**
     * 重试次数
     */
    int attempts() default 0;
}
