/*
 * These helpers observe LiveData within a lifecycle: observeNullable passes every value to the
 * block, observeNonNull drops null values, and a plain function form takes the owner as its first
 * argument. Both register an anonymous Observer through LiveData.observe, so delivery follows the
 * owner's lifecycle and the observer is removed when the owner is destroyed. When liveData is null
 * nothing is registered and null is returned; otherwise the result is Unit.
 */
package com.bytedance.mivezo.uikits.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Shared by the top-level functions and by the anonymous observers they create.
 */
@JvmField
var liveDataRedirect: ChangeQuickRedirect? = null

fun <T> LifecycleOwner.observeNullable(liveData: LiveData<T>?, block: (it: T) -> Unit): Unit? {
    val redirectTarget =
        PatchProxy.proxy(arrayOf(this, liveData, block), null, liveDataRedirect, true, 12198)
    if (redirectTarget.isSupported)
        return redirectTarget.result as Unit?
    return liveData?.observe(this, object : Observer<T> {
        override fun onChanged(value: T) {
            val redirectTarget =
                PatchProxy.proxy(arrayOf<Any?>(value), this, liveDataRedirect, false, 12194)
            if (redirectTarget.isSupported)
                return
            // Null values reach the block unchanged.
            block(value)
        }
    })
}

fun <T> LifecycleOwner.observeNonNull(liveData: LiveData<T>?, block: (it: T) -> Unit): Unit? {
    val redirectTarget =
        PatchProxy.proxy(arrayOf(this, liveData, block), null, liveDataRedirect, true, 12200)
    if (redirectTarget.isSupported)
        return redirectTarget.result as Unit?
    return liveData?.observe(this, object : Observer<T> {
        override fun onChanged(value: T) {
            val redirectTarget =
                PatchProxy.proxy(arrayOf<Any?>(value), this, liveDataRedirect, false, 12193)
            if (redirectTarget.isSupported)
                return
            // A null value is skipped silently, and the observer stays registered for later
            // values.
            if (value != null)
                block.invoke(value)
        }
    })
}

/**
 * The same as [LifecycleOwner.observeNonNull], with the owner passed first.
 */
@JvmName("observeNonNullOf")
fun <T> observeNonNull(owner: LifecycleOwner, liveData: LiveData<T>?, block: (it: T) -> Unit): Unit? =
    owner.observeNonNull(liveData, block)
