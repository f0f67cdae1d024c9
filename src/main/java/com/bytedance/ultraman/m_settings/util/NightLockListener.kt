/*
 * Receives the lock status integers that TimeLockManager sends out.
 */
package com.bytedance.ultraman.m_settings.util

interface NightLockListener {
    fun onNightLockStateChanged(status: Int)
}
