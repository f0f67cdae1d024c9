/*
 * Holds a value weakly; get yields null once the value is collected or cleared, or if it was null
 * from the start.
 */
package com.bytedance.ies.bullet.core.provider

import java.lang.ref.WeakReference

class WeakProvider<T>(value: T?) : Provider<T> {

    private var ref: WeakReference<T>? = value?.let { WeakReference(it) }

    override fun get(): T? = ref?.get()


    override fun clear() {
        ref?.clear()
        ref = null
    }
}
