// Stand-in for the debug SDK's app context switch: this build is a release build, so debug checks stay off.
package com.ss.android.ugc.aweme.debug

object AppContextManager {
    @JvmStatic
    fun enableDebug(): Boolean = false
}
