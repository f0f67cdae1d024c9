/*
 * Shows the all-categories explore page on top of KyBaseFragment. A CategoryFragment tracker is
 * appended to the fragment's components. A visibility callback registered in onViewCreated sends
 * shown and hidden events through static companion helpers to notifyPageShow and notifyPageHide.
 * Those methods pass the events to each component that implements ExplorePageListener. Show also
 * clears the tracker's hidden flag, but only while the fragment is visible to the user. The back
 * image triggers handleBackPress.
 */
package com.bytedance.mivezo.explore.impl.category

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.explore.impl.listener.ExplorePageListener
import com.bytedance.mivezo.uikits.base.fragment.BooleanCallback
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.forEachValue
import com.bytedance.mivezo.utils.track.TrackParams
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class ExploreAllCategoryFragment : KyBaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun onFragmentShown(fragment: ExploreAllCategoryFragment) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment), null, changeQuickRedirect, true, 4081)
            if (patchProxyResult.isSupported) return
            fragment.notifyPageShow()
        }

        @JvmStatic
        fun onFragmentHidden(fragment: ExploreAllCategoryFragment) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment), null, changeQuickRedirect, true, 4077)
            if (patchProxyResult.isSupported) return
            fragment.notifyPageHide()
        }
    }

    /**
     * Created with the fragment. This one instance is both appended to components and unhidden by
     * notifyPageShow, so both paths act on the same object.
     */
    private val tracker = CategoryFragment()

    /**
     * Always yields the all-category layout unless PatchProxy supplies a value.
     */
    override val layoutResId: Int?
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4085)
            if (patchProxyResult.isSupported) return patchProxyResult.result as Int
            return R.layout.ky_explore_fragment_all_category
        }

    override fun createComponents(): SparseArray<FragmentComponent> {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4074)
        if (patchProxyResult.isSupported) return patchProxyResult.result as SparseArray<FragmentComponent>
        // Starts from the base class's components so they are kept, then adds the tracker and
        // returns the result of append as the component array.
        val components = super.createComponents()
        return components.append(tracker)
    }

    override fun onViewInit(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 4079).isSupported) return
        // Uses requireView rather than the view parameter, so it throws if the fragment has no
        // view at this point. Each click on the back image calls handleBackPress.
        requireView().findViewById<ImageView>(R.id.ky_explore_back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 4072).isSupported) return
                handleBackPress()
            }
        })
    }

    /**
     * Runs as an extension on TrackParams, so putIfNull is called on the params object being
     * built, not on the fragment. Both the params and the fragment are handed to PatchProxy.
     */
    override fun TrackParams.addTrackParams() {
        if (PatchProxy.proxy(arrayOf<Any?>(this), this@ExploreAllCategoryFragment, changeQuickRedirect, false, 4076).isSupported) return
        putIfNull("root_module", "all_channel")
        putIfNull("event_module", "all_channel")
    }

    /**
     * Ignores rootView and searches the fragment's own view. The result is null if that view does
     * not exist yet or has no status bar id.
     */
    override fun findStatusBarView(rootView: View): View? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(rootView), this, changeQuickRedirect, false, 4080)
        if (patchProxyResult.isSupported) return patchProxyResult.result as View?
        return view?.findViewById<View>(R.id.ky_explore_status_bar)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, bundle), this, changeQuickRedirect, false, 4078).isSupported) return
        super.onViewCreated(view, bundle)
        // Registered after super.onViewCreated, so visibility changes reported before this point
        // are not forwarded. true routes to the shown path and false to the hidden path.
        addVisibilityCallback(object : BooleanCallback {
            override fun onResult(z: Boolean) {
                // The Boolean is handed to PatchProxy as a byte, 1 for true and 0 for false.
                if (PatchProxy.proxy(arrayOf<Any?>(if (z) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 4073).isSupported) return
                if (z) {
                    ExploreAllCategoryFragment.onFragmentShown(this@ExploreAllCategoryFragment)
                } else {
                    ExploreAllCategoryFragment.onFragmentHidden(this@ExploreAllCategoryFragment)
                }
            }
        })
    }

    private fun notifyPageShow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4084).isSupported) return
        // A shown event that arrives while isVisibleToUser is false is dropped entirely: no
        // listener gets onPageShow, and the tracker stays hidden.
        if (!isVisibleToUser) {
            return
        }
        // If components is null, no listener is notified, but the tracker is still unhidden.
        components?.apply {
            forEachValue {
                if (it is ExplorePageListener) {
                    it.onPageShow()
                }
            }
        }
        // Runs after the listeners, so listeners receive onPageShow before the tracker is
        // unhidden.
        tracker.setHidden(false)
    }

    private fun notifyPageHide() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4082).isSupported) return
        // Unlike notifyPageShow, this is not gated on isVisibleToUser and leaves the tracker's
        // hidden flag as it is; it only notifies listeners.
        components?.apply {
            forEachValue {
                if (it is ExplorePageListener) {
                    it.onPageHide()
                }
            }
        }
    }

    /**
     * Only delegates to the base class after the PatchProxy check; nothing held for the view is
     * released here.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4086).isSupported) return
        super.onDestroyView()
    }
}
