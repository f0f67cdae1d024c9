/*
 * Wraps an Android Context so that a mutable LynxConfig travels with it.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper

import android.content.Context
import android.content.ContextWrapper

open class LynxContextWrapper(context: Context) : ContextWrapper(context) {
    var config: LynxConfig = LynxConfig()
}
