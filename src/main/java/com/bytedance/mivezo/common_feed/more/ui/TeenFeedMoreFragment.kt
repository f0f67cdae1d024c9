/*
 * Shows a bottom-sheet menu for a feed item that offers one report action, and acts as a tracking
 * node for analytics. onCreate reads the arguments (aid, uid, enter_from, album flag, mob params
 * and dim flag) and builds the item list. onViewCreated then removes the dim if asked and binds
 * that list to a horizontal RecyclerView, so the arguments must be read before the views are set
 * up. Tapping the report item opens the report page directly, or for a logged-out user shows the
 * login prompt first and reports only after a successful login. Each method first consults
 * PatchProxy and skips its own body when the proxy reports support.
 */
package com.bytedance.mivezo.common_feed.more.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.api.extra.FeedExtra
import com.bytedance.mivezo.common_feed.helper.LoginPageTracker
import com.bytedance.mivezo.common_feed.more.MoreActionItem
import com.bytedance.mivezo.common_feed.more.TeenMoreActionAdapter
import com.bytedance.mivezo.common_feed.report.ReportNavigator
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.freezeTrackNode
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TeenFeedMoreFragment : BottomSheetDialogFragment(), MergeableTrackNode {

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class, including the static one below.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Lives in the companion, so all instances share it; reportFromMenu overwrites it with the
         * current enterFrom just before opening the report page.
         */
        private var lastEnterFrom:String ?=null

        @JvmStatic
        fun reportAndDismiss(instance: TeenFeedMoreFragment) {
            if (PatchProxy.proxy(arrayOf(instance), null, changeQuickRedirect, true, 3094).isSupported) {
                return
            }
            instance.reportFromMenu()
        }
    }

    /**
     * Filled once by readArguments during onCreate and handed to the adapter in setupViews; it
     * stays empty when both aid and uid are null, which leaves the row with no actions.
     */
    private val items = mutableListOf<MoreActionItem>()

    private var adapter: TeenMoreActionAdapter ?= null
    private var aid: String?= null
    private var uid: String ?= null
    private var enterFrom: String = ""
    private var isAlbum: Boolean = false
    private var mobParams: FeedExtra? = null
    /**
     * Defaults to true; only an explicit false in the show_dim argument makes applyDimBehavior
     * remove the dim.
     */
    private var showDim: Boolean = true

    /**
     * Each of the four tracking overrides below returns the proxy's result when it is supported,
     * and otherwise falls back to the MergeableTrackNode default, which super<MergeableTrackNode>
     * names explicitly.
     */
    override fun mergeAllReferrerParams(): Boolean {
        return PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3082).let {
            if (it.isSupported) it.result as Boolean else super<MergeableTrackNode>.mergeAllReferrerParams()
        }
    }

    override fun parentTrackNode(): TrackNode? {
        return PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3098).let {
            if (it.isSupported) it.result as TrackNode? else super<MergeableTrackNode>.parentTrackNode()
        }
    }

    override fun referrerKeyMap(): Map<String, String>? {
        return PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3085).let {
            if (it.isSupported) it.result as Map<String, String>? else super<MergeableTrackNode>.referrerKeyMap()
        }
    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        return PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3099).let {
            if (it.isSupported) it.result as FrozenTrackNode? else super<MergeableTrackNode>.referrerTrackNode()
        }
    }

    private fun reportFromMenu() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3095).isSupported) {
            return
        }
        // Saves the entry source before navigating, so it remains in the shared companion field
        // after this sheet is dismissed.
        lastEnterFrom = enterFrom
        // aid and uid are passed exactly as read from the arguments, so one of them may be null;
        // "report" is passed as a fixed string.
        ReportNavigator.openReport(activity, this, aid, uid, "report")
    }

    private fun applyDimBehavior() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3091).isSupported) {
            return
        }
        if (!showDim) {
            // A null dialog or window leaves the default dim in place; a dim amount of 0f leaves
            // the area behind the sheet undimmed.
            dialog?.window?.setDimAmount(0f)
        }
    }
    private fun setupViews() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3087).isSupported) {
            return
        }
        context?.apply {
            adapter = TeenMoreActionAdapter(this)
            // items is already filled at this point because onCreate ran readArguments before the
            // view was created.
            adapter?.setItems(items)
            val rv = requireView().findViewById<RecyclerView>(R.id.rv_more)
            rv.adapter = this@TeenFeedMoreFragment.adapter
            // Horizontal and not reversed, so the actions appear in list order from the start
            // edge.
            rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_more)
                .addItemDecoration(HorizontalItemDecoration(0, this))
            requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 3081).isSupported) {
                    return@setOnClickListener
                }
                // Toggles the copyright line between invisible and visible
                val show = requireView().findViewById<DmtTextView>(R.id.tv_bottom_copyright)
                show.visibility = if(show.visibility != View.INVISIBLE)View.INVISIBLE else View.VISIBLE
                // The sheet is dismissed after the toggle in every case.
                this@TeenFeedMoreFragment.dismiss()
            }
        }
    }

    private fun readArguments() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3088).isSupported) {
            return
        }

        aid = arguments?.getString("key_aid")
        uid = arguments?.getString("key_uid")
        // Falls back in order: the key_enter_from argument, then enter_from from the frozen
        // referrer node's track params, then an empty string. Example: with no key_enter_from
        // argument and a referrer whose params hold enter_from "homepage", enterFrom becomes
        // "homepage".
        enterFrom = arguments?.getString("key_enter_from") ?: referrerTrackNode()?.let { freezeTrackNode(it)?.trackParams?.optString("enter_from") } ?: ""
        isAlbum = arguments?.getBoolean("is_album") ?: false
        mobParams = arguments?.getSerializable("mob_params") as? FeedExtra
        // The default of true covers both a missing key and a null arguments bundle.
        showDim = arguments?.getBoolean("show_dim", true) ?: true

        // With neither id there is nothing to report on, so no action item is added.
        if (aid == null && uid == null) {
            return
        }

        items.add(
            MoreActionItem(getString(R.string.teenager_report), R.color.more_text_color, R.drawable.arrow_color_dismiss_24drp).apply {
                clickAction = clickAction@{ view ->
                    if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3080).isSupported) {
                        return@clickAction
                    }

                    // A logged-out user must log in first; from this branch the report page opens
                    // only through onResultOK.
                    if (!AccountProxyService.userService().isLogin()) {
                        AccountProxyService.showLogin(
                            activity,
                            "report",
                            "report",
                            null,
                            onResultOK = {
                                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3078).isSupported) {
                                    return@showLogin
                                }
                                TeenFeedMoreFragment.reportAndDismiss(this@TeenFeedMoreFragment)

                                try {
                                    this@TeenFeedMoreFragment.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            },
                            onResultCancelled = {
                                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3079).isSupported) {
                                    return@showLogin
                                }
                                try {
                                    this@TeenFeedMoreFragment.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            })
                        // Runs only on the login branch, right after the login prompt is
                        // started. It records a login-page entry tagged with enter_from "report".
                        TrackHelper.NodeRegistry.createNode(this@TeenFeedMoreFragment).also {
                            it.trackParams.putIfNull("enter_from", "report")
                            LoginPageTracker.reportLoginEnter(it)
                        }
                    } else {
                        // A logged-in user reports at once, and then the sheet is closed.
                        TeenFeedMoreFragment.reportAndDismiss(this@TeenFeedMoreFragment)
                        this@TeenFeedMoreFragment.dismiss()
                    }
                }
            }
        )
    }

    override fun fillTrackParams(params: TrackParams) {
        if (PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 3093).isSupported) {
            return
        }
        // Adds nothing of its own; the params come entirely from the MergeableTrackNode default.
        super<MergeableTrackNode>.fillTrackParams(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 3084).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so items is built before setupViews binds it.
        readArguments()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 3096).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 3089).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The dialog already exists by this point in the lifecycle, so its window can be changed
        // here.
        applyDimBehavior()
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 3090).let {
            if (it.isSupported) {
                it.result as View
            } else {
                // Inflates the layout that holds rv_more, iv_cancel and tv_bottom_copyright, which
                // are the views setupViews looks up.
                return View.inflate(context, R.layout.feed_common_multi_fragment_more, container)
            }
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3097).isSupported) {
            return
        }
        // Only calls the superclass; nothing else in this class is released here.
        super.onDestroyView()

    }
}
