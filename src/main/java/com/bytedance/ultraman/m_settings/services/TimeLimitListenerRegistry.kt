/*
 * Keeps one process-wide list of PersonRecChangeListener objects that callers add and remove, and
 * passes a single shouldHide flag to each of them in the order they were added.
 */
package com.bytedance.ultraman.m_settings.services

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.i_settings.PersonRecChangeListener

object TimeLimitListenerRegistry {

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    /**
     * Duplicates are allowed: a listener added twice is called twice per notification, and one
     * removeListener call drops only its first occurrence.
     */
    private val listeners: MutableList<PersonRecChangeListener> = mutableListOf()

    fun removeListener(listener: PersonRecChangeListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, quickRedirect, false, 8307).isSupported) {
            return
        }
        listeners.remove(listener)
    }

    fun notifyListeners(shouldHide: Boolean) {
        if (PatchProxy.proxy(arrayOf(if (shouldHide) 1.toByte() else 0.toByte()), this, quickRedirect, false, 8306).isSupported) {
            return
        }
        for (listener in listeners) {
            listener.onPersonRecChanged(shouldHide)
        }
    }

    fun addListener(listener: PersonRecChangeListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, quickRedirect, false, 8308).isSupported) {
            return
        }
        listeners.add(listener)
    }
}
