/*
 * Provides a base fragment that inflates an optional layout, wires its components, tracking node,
 * event bus and immersion bar, and keeps a combined "really visible" flag. Pause and resume,
 * hidden changes, window attach and detach, the user-visible hint and a parent's notifications all
 * call updateVisibleState. That method recomputes the flag from parent visibility, attachment and
 * the hint, and tells listeners when it flips. A nested KyBaseFragment registers itself with its
 * KyBaseFragment parent in onAttach and unregisters in onDetach, so a child's visibility follows
 * its parent's. In onViewCreated, the subclass hooks run last, after every other setup step.
 */
package com.bytedance.ultraman.uikits.base.fragment

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.bytedance.ultraman.uikits.R
import com.bytedance.ultraman.utils.forEachValue
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.ultraman.utils.track.model.TrackModelLookup
import com.bytedance.mivezo.uikits.base.fragment.BooleanCallback
import com.bytedance.mivezo.utils.track.setParentTrackNode
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.common.app.permission.PermissionsManager
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.common.component.fragment.ComponentFragment
import com.ss.android.ugc.common.component.fragment.FragmentComponent

/**
 * Implements BooleanCallback so that a parent KyBaseFragment can push its visibility changes into
 * onResult.
 */
abstract class KyBaseFragment : ComponentFragment(), View.OnAttachStateChangeListener,
    MergeableTrackNode, BooleanCallback {

    /**
     * Set in onAttach only when the parent fragment is a KyBaseFragment, and cleared again in
     * onDetach.
     */
    private var parentKyFragment: KyBaseFragment? = null

    /**
     * Last value given to setUserVisible (true on resume, false on pause); used as parent
     * visibility only when there is no parentKyFragment.
     */
    private var userVisible: Boolean = false
    private var visibleState: Boolean = false

    /**
     * Created lazily by addVisibilityCallback; while null, notifyVisibilityChanged does nothing.
     */
    private var visibilityListeners: MutableList<BooleanCallback>? = null
    /**
     * When null, onCreateView returns no view.
     */
    @LayoutRes
    open val layoutResId: Int? = null

    val isVisibleToUser: Boolean get() = visibleState

    override fun mergeAllReferrerParams(): Boolean {
        return super<MergeableTrackNode>.mergeAllReferrerParams()
    }

    override fun onPause() {
        super.onPause()
        setUserVisible(false)
    }

    override fun onResume() {
        super.onResume()
        setUserVisible(true)
    }

    override fun parentTrackNode(): TrackNode? {
        return  super<MergeableTrackNode>.parentTrackNode()
    }

    override fun referrerKeyMap(): Map<String, String>? {
        return super<MergeableTrackNode>.referrerKeyMap()
    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        return super<MergeableTrackNode>.referrerTrackNode()
    }

    override fun createComponents(): SparseArray<FragmentComponent> {
        return SparseArray()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isEventBusEnabled()) {
            EventBusHelper.unregister(this)
        }
        // Components get onDestroyView here, after the event bus unregistration.
        forEachComponent(DestroyComponentAction)
        TrackModelLookup.clear()
    }

    override fun onDetach() {
        // Dropping this fragment from the parent's listeners stops parent visibility changes from
        // reaching it once it is detached.
        parentKyFragment?.removeVisibilityCallback(this)
        super.onDetach()
        updateVisibleState(false)
        parentKyFragment = null
    }

    fun handleBackPress() {
        view?.isDebounced()?.let {
            activity?.onBackPressed()
        }
    }

    fun finishActivity() = activity?.run {
        finish()
    }

    /**
     * Called by the parent's notifyVisibilityChanged, so the parent's new value triggers a
     * recomputation of this fragment's state.
     */
    override fun onResult(result: Boolean) {
        updateVisibleState(result)
    }

    fun removeVisibilityCallback(listener: BooleanCallback?) {
        if (listener != null) {
            visibilityListeners?.remove(listener)
        }
    }

    fun setUserVisible(userVisible: Boolean) {
        this.userVisible = userVisible
        updateVisibleState(userVisible)
    }

    override fun fillTrackParams(params: TrackParams) {
        super<MergeableTrackNode>.fillTrackParams(params)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibleState(!hidden)
    }

    override fun onViewAttachedToWindow(v: View?) {
        updateVisibleState(true)
    }

    override fun onViewDetachedFromWindow(v: View) {
        // The listener is added once in onViewCreated, so after the first detach, later
        // re-attachments of this view are no longer reported here.
        v.removeOnAttachStateChangeListener(this)
        updateVisibleState(false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateVisibleState(isVisibleToUser)
    }

    private fun forEachComponent(action: (FragmentComponent) -> Unit) {
        val size = components.size()
        for (i in 0 until size) {
            val component = components.valueAt(i)
            action(component)
        }
    }

    /**
     * Stateless action passed to forEachComponent from onDestroyView.
     */
    private object DestroyComponentAction : (FragmentComponent) -> Unit {
        override fun invoke(component: FragmentComponent) {
            component.onDestroyView()
        }
    }

    open fun findStatusBarView(rootView: View): View? {
        return rootView.findViewById(R.id.status_bar_view)
    }

    /** True while the fragment is resumed and really visible, so the user can act on it. */
    fun isInteractive(): Boolean = isResumed && isVisibleToUser

    /**
     * Passed to statusBarDarkFont in setupImmersionBar.
     */
    open fun isImmersionEnabled(): Boolean {
        return true
    }

    fun notifyVisibilityChanged(isVisibleToUser: Boolean) {
        visibilityListeners?.forEach {
            it.onResult(isVisibleToUser)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent of another type leaves parentKyFragment null, so visibility then depends on
        // userVisible.
        parentFragment?.let {
            if (it is KyBaseFragment) {
                parentKyFragment = it
                parentKyFragment?.addVisibilityCallback(this)
            }
        }

        // visibleState starts false, so passing true forces a recomputation.
        updateVisibleState(true)
    }

    open fun onPostViewCreated() {
    }

    // Visible only when the parent (or, without one, this fragment's resumed state) is visible,
    // the view is added, shown and attached to a window, and the user-visible hint is set.
    private fun updateVisibleState(isVisibleToUser: Boolean) {
        // The argument is only compared with the cached state to skip work; the result is
        // recomputed from scratch. Example: if the state is true, a call with false recomputes and
        // may still yield true.
        if (isVisibleToUser == this.visibleState) {
            return
        }

        // A top-level fragment counts as parent-visible after onResume; a nested one only while
        // its parent's isVisibleToUser is true.
        val isParentVisible = if (parentKyFragment == null) userVisible else parentKyFragment?.isVisibleToUser == true
        // A non-null windowToken means the view is currently attached to a window.
        val isCurrentActive = isAdded && !isHidden && view?.windowToken != null

        val userVisibleHint = getUserVisibleHint()
        val isRealVisibleToUser = isParentVisible && isCurrentActive && userVisibleHint

        // Listeners hear only real flips, never repeated values.
        if (isRealVisibleToUser != this.visibleState) {
            this.visibleState = isRealVisibleToUser
            notifyVisibilityChanged(this.visibleState)
        }
    }

    /**
     * A found status bar view wins, and the early return skips the navigation bar. If neither view
     * is found, no ImmersionBar is set up.
     */
    open fun setupImmersionBar(rootView: View) {
        findStatusBarView(rootView)?.let {
            val immersionBar = ImmersionBar.with(this).statusBarView(it)
            immersionBar.statusBarDarkFont(isImmersionEnabled())
            immersionBar.init()
            return
        }

        findNavBarView(rootView)?.let {
            val immersionBar = ImmersionBar.with(this).titleBar(it)
            immersionBar.statusBarDarkFont(isImmersionEnabled())
            immersionBar.init()
        }
    }

    /**
     * The wrapper object is not returned, so a callback added this way cannot later be passed to
     * removeVisibilityCallback.
     */
    fun addVisibilityCallback(block: (Boolean) -> Unit) {
        addVisibilityCallback(object : BooleanCallback {
            override fun onResult(result: Boolean) {
                block(result)
            }
        })
    }

    /**
     * A null callback still creates the list. Adding the same callback twice notifies it twice per
     * change.
     */
    fun addVisibilityCallback(callback: BooleanCallback?) {
        if (visibilityListeners == null) {
            visibilityListeners = mutableListOf()
        }

        if (callback != null) {
            visibilityListeners?.add(callback)
        }
    }

    /**
     * Uses the current size as the key, so appends to an empty array get keys 0, 1, 2 in order, as
     * long as no other keys are put in.
     */
    fun SparseArray<FragmentComponent>.append(component: FragmentComponent): SparseArray<FragmentComponent> {
        append(size(), component)
        return this
    }

    open fun onInitArguments(arguments: Bundle?) {

    }

    open fun findNavBarView(rootView: View): View? {
        return rootView.findViewById(R.id.navigation_bar_view)
    }

    open fun onViewInit(rootView: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Components see the view before this fragment's own setup steps run.
        components?.forEachValue { component ->
            component?.onViewCreated(view, savedInstanceState)
        }
        // Links the view to this fragment as its parent track node.
        view.setParentTrackNode(this)

        if (isEventBusEnabled()) {
            EventBusHelper.register(this)
        }

        setupImmersionBar(view)
        // Registering here lets the window attachment drive updateVisibleState through
        // onViewAttachedToWindow.
        view.addOnAttachStateChangeListener(this)

        // Subclass hooks run last, in this order: arguments, view initialization, then the
        // post-creation hook.
        onInitArguments(arguments)
        onViewInit(view)
        onPostViewCreated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a layout resource, the inflater is never called and null is returned.
        return layoutResId?.let {
            inflater.inflate(it, container, false)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded to PermissionsManager only while the fragment has an activity.
        val context = activity
        if (context != null) {
            PermissionsManager.getInstance().onRequestPermissionsResult(context, permissions, grantResults)
        }
    }

    /**
     * When true, the fragment registers in onViewCreated and unregisters in onDestroyView.
     */
    open fun isEventBusEnabled(): Boolean {
        return false
    }
}
