/*
 * Hosts the novice guide's container layout and sets stepLiveData on the shared
 * NoviceGuideViewModel to 0 whenever its view is created. It sets a dark status-bar font in
 * onViewCreated, releases it in onDestroyView, and finishes the whole activity on back. Each
 * method first calls PatchProxy.proxy and lets a supported result replace its body.
 */
package com.bytedance.mivezo.home.noviceguide

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.home.R
import com.bytedance.ultraman.home.ui.fragment.BackInterceptor
import com.bytedance.ultraman.home.ui.viewmodel.NoviceGuideViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.gyf.barlibrary.ImmersionBar

class NoviceGuideFragment: Fragment(), BackInterceptor {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Obtained from the parent fragment on first use; the parent must be a KyBaseFragment or the
     * cast fails. No locking, so the first read has to come from a single thread; onViewCreated
     * does this on the main thread.
     */
    private val viewModelLazy: Lazy<NoviceGuideViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4911)
        if (result.isSupported) {
            return@lazy result.result as NoviceGuideViewModel
        }
        NoviceGuideViewModel.obtain(parentFragment as KyBaseFragment)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4917).isSupported) {
            return
        }
        super.onDestroyView()
        ImmersionBar.with(context as Activity, this).destroy()
    }

    /**
     * Only forwards to super when PatchProxy does not handle the call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 4915).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Unless PatchProxy handles it, back finishes the host activity and reports the press as
     * consumed.
     */
    override fun interceptBack(activity: FragmentActivity): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 4918)
        if (result.isSupported) {
            return result.result as Boolean
        }
        activity.finish()

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 4916).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(context as Activity, this).statusBarDarkFont(true).init()
        // Runs on every view creation, so recreating the view resets the step to 0 even after a
        // later step was reached.
        getViewModel().stepLiveData.value = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 4919)
        return if (result.isSupported) {
            result.result as View
        } else {
            // Inflated without attaching; the fragment manager adds the returned view to the
            // container.
            inflater.inflate(R.layout.home_fragment_guide_container, container, false)
        }
    }

    private fun getViewModel(): NoviceGuideViewModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4913)
        return if (result.isSupported) {
            result.result as NoviceGuideViewModel
        } else {
            viewModelLazy.value
        }
    }
}
