// Stand-in for the network SDK's annotation: the parameter is extra per-request information (e.g. a TimeoutConfig).
package com.bytedance.retrofit2.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {
}
