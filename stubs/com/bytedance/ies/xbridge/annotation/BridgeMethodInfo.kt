// Stand-in for the bridge SDK: declares a method's parameter and result names.
package com.bytedance.ies.xbridge.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.CLASS)
annotation class BridgeMethodInfo(val params: Array<String> = [], val results: Array<String> = [])
