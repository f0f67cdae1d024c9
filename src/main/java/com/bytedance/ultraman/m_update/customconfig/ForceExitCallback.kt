/*
 * Implements g; its a(context) only writes a debug log line under the tag forceexit.
 */
package com.bytedance.ultraman.m_update.customconfig

import android.content.Context
import android.util.Log
import com.ss.android.update.g

/**
 * 强制退出的回调
 */
class ForceExitCallback : g {

    override fun a(context: Context) {
        Log.d("forceexit", "force exit")
    }
}
