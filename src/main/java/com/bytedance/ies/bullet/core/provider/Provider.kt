/*
 * Contract for a clearable source that returns a value, or null when it has none.
 */
package com.bytedance.ies.bullet.core.provider

import com.bytedance.ies.bullet.service.base.Clearable

interface Provider<T> : Clearable {
    fun get(): T?
}
