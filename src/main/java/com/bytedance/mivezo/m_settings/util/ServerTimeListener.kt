/*
 * Callback interface that delivers a server time, as an Int, to its implementers.
 */
package com.bytedance.mivezo.m_settings.util

interface ServerTimeListener {
    fun onServerTimeSet(serverTime: Int)
}
