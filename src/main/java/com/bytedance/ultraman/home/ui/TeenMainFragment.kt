/*
 * Hosts the teen home pager. onCreateView builds the view through HomePagerController.
 * onViewCreated then initializes that controller with the activity, queries the
 * person-recommendation status and registers a lazily created ConnectivityReceiver for
 * connectivity broadcasts, which onDestroy unregisters. The first onResume that finds FlagHolder's
 * flag unset finishes the cold-start trace. As a BackInterceptor, it moves back presses to the
 * feed page when another page is showing. Most methods return early when PatchProxy reports the
 * call as supported.
 */
package com.bytedance.ultraman.home.ui

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.apm.trace.TraceRecorder
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.mivezo.home.connectivity.ConnectivityReceiver
import com.bytedance.ultraman.home.ui.fragment.BackInterceptor
import com.bytedance.ultraman.home.ui.proxy.HomePagerController
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.ultraman.i_settings.services.PersonRecProxy
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.FlagHolder

class TeenMainFragment : KyBaseFragment(), BackInterceptor {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun registerReceiverSafely(activity: FragmentActivity, receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
            // Static, so no instance is passed and the receiver argument is null.
            val result = PatchProxy.proxy(arrayOf(activity, receiver, filter), null, changeQuickRedirect, true, 5077)
            if (result.isSupported) {
                return result.result as Intent?
            }
            try {
                // On success, returns the current sticky intent that matches the filter, or null
                // when there is none.
                return activity.registerReceiver(receiver, filter)
            } catch (e: Exception) {
                // When registration throws, ReceiverRegisterCrashOptimizer gets a second attempt
                // only if fixedOpen is true. Otherwise the original exception propagates to
                // onViewCreated.
                return if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                    ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
                } else
                    throw e
            }
        }
    }

    /**
     * Function object used as the lazy initializer for receiverDelegate. The single INSTANCE is
     * shared, and invoke just calls create.
     */
    private class ReceiverFactory private constructor() : () -> ConnectivityReceiver {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            val INSTANCE = ReceiverFactory()

        }

        override fun invoke(): ConnectivityReceiver {
            return create()
        }

        fun create(): ConnectivityReceiver {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5070)
            if (result.isSupported) {
                return result.result as ConnectivityReceiver
            }
            return ConnectivityReceiver()
        }
    }

    /**
     * Built on the first getReceiver call. That is the registration in onViewCreated, or the
     * unregister in onDestroy if registration never ran.
     */
    private val receiverDelegate: ConnectivityReceiver by lazy(ReceiverFactory.INSTANCE)

    // Builds a date-change filter that is not registered anywhere.
    private fun createDateFilter() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5072).isSupported) {
            return
        }
        IntentFilter().addAction(Intent.ACTION_DATE_CHANGED)
    }

    private val viewProxy = HomePagerController()


    override fun onDestroy() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5075).isSupported) {
            return
        }
        super.onDestroy()
        try {
            // When the fragment is no longer attached, activity is null and nothing is
            // unregistered.
            activity?.unregisterReceiver(getReceiver())
        } catch (e: IllegalArgumentException) {
            // The receiver was not registered on this activity.
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5073).isSupported) {
            return
        }
        super.onResume()
        // The first resume that finds the flag unset sets it and finishes the "cold_start" trace
        // with the activity's canonical class name and 20000L. Later resumes skip this while the
        // flag stays true.
        if (!FlagHolder.getFlag()) {
            FlagHolder.setFlag(true)
            TraceRecorder.finishTrace("cold_start", activity?.javaClass?.canonicalName, 20000L)
        }
    }

    override fun interceptBack(activity: FragmentActivity): Boolean {
        val result = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 5079)
        if (result.isSupported) {
            return result.result as Boolean
        }

        // The page view model is fetched for the given activity.
        val pageViewModel = activity.let {
            ScrollSwitchViewModel.getInstance(it)
        }

        // Example: on any page other than teen_page_feed, back selects the feed and returns true,
        // consuming the press. On the feed, it returns false so the caller continues its own back
        // handling.
        if (!pageViewModel.isCurrentPage("teen_page_feed")) {
            pageViewModel.selectPage("teen_page_feed")
            return true
        }

        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 5078).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        PersonRecProxy.queryPersonRecStatus()

        // Setup runs only while attached to an activity. The controller's init comes after its
        // createView call from onCreateView.
        activity?.let {
            viewProxy.init(it)
            // Listens for the connectivity change action with the same receiver that getReceiver
            // hands to onDestroy.
            registerReceiverSafely(it, getReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            createDateFilter()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 5081)
        if (result.isSupported) {
            return result.result as View?
        }
        // The view comes from the controller, which onViewCreated then initializes with the
        // activity.
        return viewProxy.createView(inflater, container)
    }

    private fun getReceiver(): ConnectivityReceiver {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5076)
        if (result.isSupported) {
            return result.result as ConnectivityReceiver
        }
        // Returns the same receiver each time, so onDestroy unregisters the instance that
        // onViewCreated registered.
        return receiverDelegate
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5080).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
