/*
 * Builds a tree of holders in which a composite forwards onCreate, onAttach and onDetach to its
 * children in insertion order. bindData passes the composite's own data to each child, and each
 * child converts it through its resolveInput before binding. A child gets the parent context when
 * it is added. Each method first calls PatchProxy and returns early, or returns the proxy's
 * result, when isSupported is true.
 */
package com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 统筹children viewHolder进行绑定
 */
abstract class CompositeViewHolder<D>(itemView: View) :
    BaseItemViewHolder<D>(itemView), InputResolver<D> {

    private val children = mutableListOf<CompositeViewHolder<*>>()

    fun addChild(child: CompositeViewHolder<*>) {
        if (PatchProxy.proxy(arrayOf(child), this, changeQuickRedirect4, false, 4667).isSupported) {
            return
        }
        // Only the value current at add time is copied, and this class does not override
        // onParentHolderChanged, so bind the parent before adding children.
        child.parentHolder = parentHolder
        children.add(child)
    }

    fun addChildren(childList: List<CompositeViewHolder<*>>) {
        if (PatchProxy.proxy(arrayOf(childList), this, changeQuickRedirect4, false, 4670).isSupported) {
            return
        }
        childList.forEach {
            addChild(it)
        }
    }

    fun <T : Any> bindWithParent(parentInput: T?, position: Int) {
        if (PatchProxy.proxy(arrayOf(parentInput, position), this, changeQuickRedirect4, false, 4663).isSupported) {
            return
        }
        // A null parentInput skips binding entirely. Otherwise the parent's data goes through
        // resolveInput, and with the default resolver the child's bindData receives null.
        parentInput?.apply { bindData(resolveInput(this) as D, position) }
    }

    override fun onCreate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect4, false, 4664).isSupported) {
            return
        }
        children.forEach {
            it.onCreate()
        }
    }

    override fun bindData(data: D?, position: Int) {
        if (PatchProxy.proxy(arrayOf(data, position), this, changeQuickRedirect4, false, 4665).isSupported) {
            return
        }
        // Null data is not forwarded, so children keep their previous binding. Every child gets
        // the same position.
        data?.apply {
            children.forEach {
                it.bindWithParent(this, position)
            }
        }
    }

    override fun onAttach() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect4, false, 4666).isSupported) {
            return
        }
        children.forEach {
            it.onAttach()
        }
    }

    override fun onDetach() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect4, false, 4668).isSupported) {
            return
        }
        children.forEach {
            it.onDetach()
        }
    }


    override fun resolveInput(parentInput: Any): D? {
        val result = PatchProxy.proxy(
            arrayOf(parentInput),
            this,
            changeQuickRedirect4,
            false,
            4671
        )
        if (result.isSupported) {
            return result.result as D?
        }
        return super.resolveInput(parentInput)
    }

    companion object {
        @JvmField
        var changeQuickRedirect4: ChangeQuickRedirect? = null
    }
}
