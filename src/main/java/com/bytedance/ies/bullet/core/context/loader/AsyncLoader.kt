/*
 * Contract for loading data asynchronously, reporting through success or error callbacks.
 */
package com.bytedance.ies.bullet.core.context.loader

interface AsyncLoader<T> {
    fun load(data: T, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit)
}
