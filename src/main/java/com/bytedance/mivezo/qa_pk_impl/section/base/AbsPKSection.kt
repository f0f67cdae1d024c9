/*
 * Drives a UI section through a fixed show and dismiss sequence, reporting each SectionState to
 * registered listeners and mirroring it in a private lifecycle owner. show() and dismiss() call
 * subclass hooks, then either finish at once when the animator is null or finish when the
 * animator's end action runs. destroy() releases the animators and ends the lifecycle.
 */
package com.bytedance.mivezo.qa_pk_impl.section.base

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.qa_pk_impl.util.AnimatorWrapper

abstract class AbsPKSection {
    /**
     * Listeners hear every state change in the order they were added, and all are removed right
     * after the Dismissed dispatch.
     */
    private val changeListeners = ArrayList<SectionChangeListener>()
    private val lifecycleOwner = SectionLifecycleOwner()
    /**
     * Stores the animator read in show so destroy releases that same instance, since the
     * showAnimator getter is read only once per show.
     */
    private var startedShowAnimator: AnimatorWrapper? = null

    var containerView: View? = null
        private set

    var sectionId = -1

    abstract val sectionName: String

    var state: SectionState = SectionState.Initial
        private set
        get() = field

    abstract fun inflateView(container: ViewGroup): View?

    abstract fun onShowStart()

    abstract fun onReady()

    abstract fun onDismissStart()

    open fun onDismissing() {}

    abstract fun onDismissed()

    open fun onDestroy() {}

    abstract val showAnimator: AnimatorWrapper?

    abstract val dismissAnimator: AnimatorWrapper?

    fun addChangeListener(changeListener: SectionChangeListener) {
        this.changeListeners.add(changeListener)
    }

    private fun dispatchState(newState: SectionState) {
        // State is set before listeners run, so a listener that reads state sees the new value.
        state = newState
        changeListeners.forEach {
            it.onSectionStateChanged(newState)
        }
    }

    private fun handleReady() {
        // Jumping from INITIALIZED straight to RESUMED makes LifecycleRegistry deliver ON_CREATE,
        // ON_START and ON_RESUME in order.
        lifecycleOwner.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED)
        dispatchState(SectionState.Ready)
        Logger.d(TAG, "[$sectionName] $this onSectionReady")
        onReady()
    }

    private fun handleDismissed() {
        lifecycleOwner.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED)
        Logger.d(TAG, "[$sectionName] $this onSectionDismiss")
        // 拒绝重复走dismiss
        if (state.code >= SectionState.Dismissed.code) return
        // Runs onDismissing, then tells listeners about Dismissed, then calls onDismissed, then
        // drops the listeners.
        onDismissing()
        dispatchState(SectionState.Dismissed)
        onDismissed()
        changeListeners.clear()
    }

    fun show() {
        dispatchState(SectionState.Showing)
        onShowStart()

        val showAnimatorWrapper = showAnimator
        startedShowAnimator = showAnimatorWrapper
        Logger.d(TAG, "[$sectionName] $this showSection animator is null ${showAnimatorWrapper == null}")
        // With no animator, Ready is reached synchronously inside show; otherwise it is reached
        // when the animator ends.
        if (showAnimatorWrapper == null) {
            handleReady()
            return
        }

        showAnimatorWrapper.addEndAction {
            handleReady()
        }
        showAnimatorWrapper.start()
    }

    fun dismiss() {
        // Any state whose code is at or above Dismissed's counts as finished, so later dismiss
        // calls do nothing.
        if (state.code >= SectionState.Dismissed.code) return
        dispatchState(SectionState.Dismissing)
        onDismissStart()

        val dismissAnimatorWrapper = dismissAnimator
        Logger.d(TAG, "[$sectionName] $this dismissSection animator is null ${dismissAnimatorWrapper == null}")
        if (dismissAnimatorWrapper == null) {
            handleDismissed()
            return
        }

        dismissAnimatorWrapper.addEndAction {
            handleDismissed()
        }
        dismissAnimatorWrapper.start()
    }

    fun destroy() {
        startedShowAnimator?.release()
        dismissAnimator?.release()
        // The lifecycle is moved to DESTROYED only if it is still RESUMED, so a section that was
        // never shown or was already dismissed keeps its state.
        if (lifecycleOwner.lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleOwner.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED)
        }
        onDestroy()
    }

    fun attachView(container: ViewGroup): View? {
        val view = inflateView(container)
        // containerView is null if inflateView returns null.
        containerView = view
        return view
    }

    fun getLifecycleOwner(): LifecycleOwner = lifecycleOwner

    private class SectionLifecycleOwner: LifecycleOwner {
        val lifecycleRegistry = LifecycleRegistry(this)
        override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry
    }

    private companion object {
        private const val TAG = "AbsPKSection"
    }
}
