/*
 * Holds every setting of a templated dialog: texts, an image resource, button and touch callbacks
 * that take the DialogProvider, priority and drag flags, plus a weak reference to the context.
 * Each method first hands its arguments to PatchProxy.proxy and, when the returned object reports
 * isSupported, returns that result instead of running its own body. equals, hashCode and toString
 * cover the same fifteen properties in the same order, so equal models hash alike.
 */
package com.bytedance.ultraman.uikits.dialog

import android.content.Context
import androidx.annotation.DrawableRes
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.lang.ref.WeakReference

/**
 * Every property is nullable and mutable with a null default; the bottom dialog fragment supplies
 * its own fallback for each null it reads.
 */
class KyDialogModel(
    var contextRef: WeakReference<Context>? = null,
    @DrawableRes var topImageDrawableResId: Int? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var cancelText: String? = null,
    var cancelBlock: ((DialogProvider) -> Boolean)? = null,
    var confirmText: String? = null,
    var confirmBlock: ((DialogProvider) -> Boolean)? = null,
    var touchOutSideBlock: ((DialogProvider) -> Boolean)? = null,
    var canTouchOutsideDismiss: Boolean? = null,
    var showPriority: Int? = null,
    var showPriorityKey: String? = null,
    var backPressBlock: ((DialogProvider) -> Boolean)? = null,
    var canDrag: Boolean? = null,
    var onShow: ((DialogProvider) -> Unit)? = null
) {
    /**
     * Shared by all instances; each method passes it to PatchProxy.proxy.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns null both when no reference was set and when the referenced Context has already been
     * cleared.
     */
    fun getContext(): Context? {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect,
            false, 11911)
        if (redirect.isSupported) {
            return (redirect.result as Context?)
        }
        return contextRef?.get()
    }

    override operator fun equals(other: Any?): Boolean {
        val redirect = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 11907)
        if (redirect.isSupported) {
            return (redirect.result as Boolean)
        }
        if (this === other) return true

        if (other !is KyDialogModel) return false
        // WeakReference does not override equals, so two models holding separate references to the
        // same Context compare unequal.
        if (contextRef != other.contextRef) return false
        if (topImageDrawableResId != other.topImageDrawableResId) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (cancelText != other.cancelText) return false
        if (cancelBlock != other.cancelBlock) return false
        if (confirmText != other.confirmText) return false
        if (confirmBlock != other.confirmBlock) return false
        if (touchOutSideBlock != other.touchOutSideBlock) return false
        if (canTouchOutsideDismiss != other.canTouchOutsideDismiss) return false
        if (showPriority != other.showPriority) return false
        if (showPriorityKey != other.showPriorityKey) return false
        if (backPressBlock != other.backPressBlock) return false
        if (canDrag != other.canDrag) return false
        if (onShow != other.onShow) return false

        return true
    }

    /**
     * Folds the fields with the usual multiply-by-31 scheme, null counting as 0; a model whose
     * only set field is canDrag = true hashes to 1231 at that step and 31 * 1231 = 38161 after
     * onShow.
     */
    override fun hashCode(): Int {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11906)
        if (redirect.isSupported) {
            return (redirect.result as Int)
        }
        var result = contextRef?.hashCode() ?: 0
        result = 31 * result + (topImageDrawableResId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (cancelText?.hashCode() ?: 0)
        result = 31 * result + (cancelBlock?.hashCode() ?: 0)
        result = 31 * result + (confirmText?.hashCode() ?: 0)
        result = 31 * result + (confirmBlock?.hashCode() ?: 0)
        result = 31 * result + (touchOutSideBlock?.hashCode() ?: 0)
        result = 31 * result + (canTouchOutsideDismiss?.hashCode() ?: 0)
        result = 31 * result + (showPriority?.hashCode() ?: 0)
        result = 31 * result + (showPriorityKey?.hashCode() ?: 0)
        result = 31 * result + (backPressBlock?.hashCode() ?: 0)
        result = 31 * result + (canDrag?.hashCode() ?: 0)
        result = 31 * result + (onShow?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the callbacks through their own toString, and contextRef as the reference object
     * rather than the Context it points to.
     */
    override fun toString(): String {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11908)
        if (redirect.isSupported) {
            return (redirect.result as String)
        }
        return "KyDialogModel(contextRef=$contextRef, topImageDrawableResId=$topImageDrawableResId, title=$title, subTitle=$subTitle, cancelText=$cancelText, cancelBlock=$cancelBlock, confirmText=$confirmText, confirmBlock=$confirmBlock, touchOutSideBlock=$touchOutSideBlock, canTouchOutsideDismiss=$canTouchOutsideDismiss, showPriority=$showPriority, showPriorityKey=$showPriorityKey, backPressBlock=$backPressBlock, canDrag=$canDrag, onShow=$onShow)"
    }
}
