/*
 * Reports AB test state straight from UgcSdk: enabled follows the debuggable flag, and the value
 * is the version name.
 */
package com.bytedance.ies.ugc.aha.util.abtest

import com.bytedance.ies.ugc.lifecycle.UgcSdk

object AbTestGateway {
    fun isAbTestEnabled(): Boolean = UgcSdk.isDebuggable
    fun getAbTestValue(): String = UgcSdk.versionName
}
