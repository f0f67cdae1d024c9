/*
 * Holds a replaceable global boolean provider whose default always answers false.
 */
package com.bytedance.ies.dmt.ui.widget

object FeatureFlags {

    private object DefaultFlagProvider : Function0<Boolean> {
        override fun invoke(): Boolean {
            return false
        }
    }

    var provider: Function0<Boolean> = DefaultFlagProvider
}
