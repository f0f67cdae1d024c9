// Stand-in for the permission SDK's result dispatcher: hands permission results to registered listeners.
package com.ss.android.common.app.permission

import android.app.Activity

class PermissionResultDispatcher private constructor() {

    fun interface Listener {
        fun onResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray)
    }

    private val listeners = ArrayList<Listener>()

    fun register(listener: Listener) {
        listeners.add(listener)
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    fun dispatch(activity: Activity, permissions: Array<out String>, grantResults: IntArray) {
        ArrayList(listeners).forEach { it.onResult(activity, permissions, grantResults) }
    }

    companion object {
        private val INSTANCE = PermissionResultDispatcher()

        @JvmStatic
        fun getInstance(): PermissionResultDispatcher = INSTANCE
    }
}
