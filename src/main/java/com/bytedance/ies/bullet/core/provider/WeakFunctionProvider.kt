/*
 * Holds an object weakly and maps it through the function on every get, yielding null once the
 * object is collected or cleared.
 */
package com.bytedance.ies.bullet.core.provider

import java.lang.ref.WeakReference

class WeakFunctionProvider<T, R>(o: T, private val function: (T) -> R?) : Provider<R> {

    private var ref: WeakReference<T>? = WeakReference(o)
    override fun get(): R? = ref?.get()?.let { function(it) }

    override fun clear() {
        ref?.clear()
        ref = null
    }
}
