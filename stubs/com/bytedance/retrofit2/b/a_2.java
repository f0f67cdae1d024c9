// Stand-in for the network SDK's annotation: the parameter says whether the app's common parameters are wanted (kept on the request).
package com.bytedance.retrofit2.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
}
