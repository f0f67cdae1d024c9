/*
 * Shows a bottom-sheet dialog, three quarters of the screen tall, that loads the knowledge-graph
 * page for graphId into a Bullet container and swaps between that container and a status view as
 * loading proceeds. onCreate runs initViews, which sizes the sheet and binds the views, then
 * records the window animation, sets up the track thread and registers for fragment visibility;
 * onStart then calls loadGraphPage. show() and the fragment-visible callback start a duration
 * tracker, and dismiss() or the fragment-hidden callback report it as map_stay_time. dismiss()
 * also restores the window animation, posts the real dismissal, unregisters the callback and
 * releases the container.
 */
package com.bytedance.mivezo.m_album_feed.ui.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.UIUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.BulletLifecycle
import com.bytedance.ies.bullet.core.container.ContainerInfo
import com.bytedance.ies.bullet.service.base.LoadInfo
import com.bytedance.ies.bullet.service.schema.BulletSchema
import com.bytedance.ies.bullet.service.schema.SchemaBuilder
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.lynx.lynx_adapter.wrapper.LynxData
import com.bytedance.mivezo.basemodel.KyData
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.crossplatform.api.CrossPlatformServiceProxy
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.event.KnowledgeGraphEvent
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.uikits.BaseBottomSheetDialog
import com.bytedance.mivezo.uikits.base.fragment.BooleanCallback
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.ultraman.utils.gecko.GeckoHelper
import com.bytedance.ultraman.utils.isPointInView
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackEventBuilder
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.mivezo.utils.track.getTrackThread
import com.bytedance.mivezo.utils.track.putTrackThreadModel
import com.bytedance.mivezo.utils.track.setParentTrackNode
import com.bytedance.mivezo.utils.track.startViewTrackThread
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ss.android.ugc.aweme.utils.AppLogger
import com.ss.android.ugc.aweme.utils.GsonUtil

/**
 * Applies the appropriate [EyeProtectionHelper.DialogStyle] to a [BaseBottomSheetDialog],
 * using the bottom-sheet variant when the dialog is a [BottomSheetDialog].
 */
private fun applyBottomSheetStyle(dialog: BaseBottomSheetDialog) {
    // Every PatchProxy.proxy guard in this file works the same way: when the result reports
    // isSupported, the method returns at once (with the proxy's result where a value is needed)
    // and skips its own body.
    if (PatchProxy.proxy(arrayOf<Any>(dialog), null, KnowledgeMapDialog.quickRedirect, true, 6288).isSupported) {
        return
    }
    val target: Dialog = dialog
    // Only a BottomSheetDialog gets the BOTTOM_SHEET style. Any other dialog gets a null style.
    if (target is BottomSheetDialog) {
        DialogHelper.show(target, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
    } else {
        DialogHelper.show(target, null as EyeProtectionHelper.DialogStyle?)
    }
}

/**
 * A bottom-sheet dialog that displays a Lynx-rendered knowledge graph page via the Bullet framework.
 *
 * @param activity the host activity
 * @param fragment the host fragment (used for visibility callbacks)
 * @param graphId the knowledge graph ID to display
 * @param frozenTrackNode the parent tracking context
 */
class KnowledgeMapDialog(
    private var activity: FragmentActivity,
    fragment: Fragment?,
    private val graphId: String,
    private val frozenTrackNode: FrozenTrackNode
) : BaseBottomSheetDialog(activity, R.style.KnowledgeMapDialogStyle) {

    /**
     * The setter is private, so the host fragment is fixed at construction. It matters only when
     * it is a KyBaseFragment: that is what supplies the view model and the visibility callbacks.
     */
    var fragment: Fragment? = fragment
        private set

    /**
     * Assigned in configureSheetLayout during onCreate, so it stays null until the dialog has been
     * created.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var trackLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var bulletContainer: BulletContainerView? = null
    private var statusView: DmtStatusView? = null
    /**
     * This is the fallback. onCreate replaces it with the window's actual animation, and dismiss()
     * puts that value back.
     */
    private var originalWindowAnimations = R.style.DialogAnimation

    /**
     * Resolved at most once. A null result, from a missing fragment or one that is not a
     * KyBaseFragment, is cached too, so later calls never retry.
     */
    private val viewModelLazy = lazy {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6280)
        if (patchResult.isSupported) return@lazy patchResult.result as TeenFeedPlayControlViewModel?
        (this.fragment as? KyBaseFragment)?.let { fragment -> TeenFeedPlayControlViewModel.obtain(fragment) }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, and
     * the posts in onCreate and dismiss run there.
     */
    private val handler = Handler()

    /**
     * Registered in onCreate and removed in dismiss. When the fragment becomes visible, the
     * duration tracker on trackLayout's track thread starts, and it is created first if missing.
     * When the fragment is hidden, the same tracker is reported as map_stay_time.
     */
    private val visibilityListener = object : BooleanCallback {
        override fun onResult(visible: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any>((if (visible) 1 else 0).toByte()), this, quickRedirect, false, 6275).isSupported) return
            if (visible) {
                trackLayout?.let { view ->
                    getTrackThread(view)?.getOrCreateModel(
                        TrackHelper.DurationTracker::class.java
                    ) {
                        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6274)
                        if (patchResult.isSupported) return@getOrCreateModel patchResult.result as TrackHelper.DurationTracker
                        TrackHelper.DurationTracker("duration")
                    }?.start()
                }
            } else {
                trackLayout?.let { view ->
                    TrackEventBuilder("map_stay_time")
                        .setNodeObject(view)
                        .addTrackModelClass(TrackHelper.DurationTracker::class.java)
                        .reportInternal(TrackReporter.commonParams + "map_id" + "duration")
                }
            }
        }
    }

    private fun getViewModel(): TeenFeedPlayControlViewModel? {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 6293)
        if (patchResult.isSupported) return patchResult.result as TeenFeedPlayControlViewModel?
        return viewModelLazy.value
    }

    override fun getLayoutId(): Int = R.layout.dialog_knowledge_map

    /**
     * Runs on every start of the dialog, so each time it is shown again the page loads afresh.
     */
    public override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6287).isSupported) return
        super.onStart()
        loadGraphPage()
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6290).isSupported) return
        // Has an effect only when behavior already exists, that is, after onCreate has run
        // configureSheetLayout.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        super.show()
        applyBottomSheetStyle(this)
        // Set to true here and back to false in the posted part of dismiss().
        getViewModel()?.let { it.playing = true }
        trackLayout?.let { view ->
            getTrackThread(view)?.getOrCreateModel(
                TrackHelper.DurationTracker::class.java
            ) {
                val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6281)
                if (patchResult.isSupported) return@getOrCreateModel patchResult.result as TrackHelper.DurationTracker
                TrackHelper.DurationTracker("duration")
            }?.start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6282).isSupported) return
        // The sheet layout is set up before the close button, container and status view are looked
        // up.
        configureSheetLayout()
        closeButton = findViewById(R.id.close)
        bulletContainer = findViewById(R.id.bullet_container)
        closeButton?.setOnClickListener { view ->
            if (PatchProxy.proxy(arrayOf<Any>(view), this, quickRedirect, false, 6273).isSupported) return@setOnClickListener
            dismiss()
        }
        trackLayout = findViewById(R.id.root_layout)
        // The container must be bound to the core provider before loadGraphPage calls loadUri on
        // it.
        bulletContainer?.bind(CrossPlatformServiceProxy.getBulletCoreProvider())
        statusView = findViewById(R.id.status_view)
        // The error view's button block reruns loadGraphPage, so a failed load can be retried
        // without reopening the dialog.
        statusView?.let { view ->
            val errorView = KyStatusViewFactory.createView(
                DialogPresets.iconTextCaptionPreset(),
                view.context
            ) {
                if (PatchProxy.proxy(arrayOf<Any>(this), this@KnowledgeMapDialog, quickRedirect, false, 6272).isSupported) return@createView
                btnClickBlock = retry@{
                    if (PatchProxy.proxy(arrayOf<Any>(), this@KnowledgeMapDialog, quickRedirect, false, 6271).isSupported) return@retry
                    loadGraphPage()
                }
            }
            val builder = KyStatusViewFactory.createBuilder(view.context)
            KyStatusViewFactory.bindBuilder(builder.setErrorView(errorView), view)
            view.showStatus(0)
        }
    }

    private fun loadGraphPage() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6283).isSupported) return
        // Merges TrackReporter.commonParams into the frozen node's track params and serializes the
        // result to a JSON string for the page.
        val trackJson = TrackReporter.commonParams
            .let { frozenTrackNode.trackParams.makeJSONObject(it) }
            .toString()
        val geckoUrl = GeckoHelper.getResourceUrl(
            "ky_mivezo_lynx/pages/knowledge-graph/template.js"
        )
        val schema = BulletSchema(SchemaBuilder.Builder().setScheme("aweme").build())
        val uriStr = "aweme://lynxview/?" +
                "surl=$geckoUrl" +
                "&channel=ky_mivezo_lynx" +
                "&bundle=pages/knowledge-graph/template.js" +
                "&dynamic=1" +
                "&use_gecko_first=1" +
                "&enable_canvas=1"
        val resolvedUri = schema.convert(Uri.parse(uriStr))
        val knowledgeGraphEvent = KnowledgeGraphEvent(graphId, null, trackJson)
        val bulletContext = BulletContext()
        // The event, carrying graphId and the track JSON, is wrapped in KyData, serialized with
        // Gson and parsed into LynxData as the page's initial data.
        bulletContext.setInitData(LynxData.parse(GsonUtil.toJson(KyData(knowledgeGraphEvent))))
        bulletContainer?.loadUri(
            resolvedUri, null, bulletContext, null,
            object : BulletLifecycle.DefaultBulletLifecycle() {
                // While the container attaches, it is hidden behind the loading state.
                // onLoadSuccess reverses this, and onError swaps it for the error state with its
                // retry button.
                override fun onContainerAttach(uri: Uri, containerInfo: ContainerInfo?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(uri, containerInfo), this, quickRedirect, false, 6276).isSupported) return
                    bulletContainer?.visibility = View.GONE
                    statusView?.showLoading()
                }

                override fun onLoadSuccess(uri: Uri, loadInfo: LoadInfo?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(uri, loadInfo), this, quickRedirect, false, 6277).isSupported) return
                    bulletContainer?.visibility = View.VISIBLE
                    statusView?.reset()
                }

                override fun onError(uri: Uri, e: Throwable) {
                    if (PatchProxy.proxy(arrayOf<Any>(uri, e), this, quickRedirect, false, 6278).isSupported) return
                    // The URI and the exception message are logged as two separate entries.
                    AppLogger.logError("KnowledgeMapDialog", uri.toString())
                    AppLogger.logError("KnowledgeMapDialog", e.message)
                    bulletContainer?.visibility = View.GONE
                    statusView?.showError()
                }
            }
        )
    }

    private fun configureSheetLayout() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6294).isSupported) return
        val screenHeight = UIUtils.getScreenHeight(getContext())
        // Integer arithmetic rounds down: a 2400 px screen gives 1800, and 2401 px gives 7203 / 4
        // = 1800.
        val peekHeight = (screenHeight * 3) / 4
        // Throws if design_bottom_sheet is missing or is not a FrameLayout.
        behavior = BottomSheetBehavior.from(findViewById<View>(R.id.design_bottom_sheet) as FrameLayout)
        window?.decorView?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
            val params = sheet.layoutParams
            params.height = peekHeight
            // The sheet spans the full width.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        behavior?.let { bsb ->
            bsb.peekHeight = peekHeight
            // The container and the status view are both set to the peek height, but only if they
            // have already been found.
            bulletContainer?.layoutParams = bulletContainer?.layoutParams?.apply { height = peekHeight }
            statusView?.layoutParams = statusView?.layoutParams?.apply { height = peekHeight }
        }
        window?.let { win ->
            win.setLayout(-1, if (peekHeight == 0) -1 else peekHeight)
            win.setGravity(Gravity.BOTTOM)
            val attrs = window!!.attributes
            attrs.gravity = Gravity.BOTTOM
            window!!.attributes = attrs
            win.setWindowAnimations(R.style.BottomSheetAnimation)
            // Tapping outside the sheet cancels the dialog.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6289).isSupported) return
        // The original animation is restored before the posted dismissal runs, because onCreate
        // had replaced it with none.
        window?.setWindowAnimations(originalWindowAnimations)
        // The real dismissal runs on a later message. The isShowing check makes a repeated
        // dismiss() call a no-op at that point, but the steps after this post still run
        // immediately on every call.
        handler.post {
            if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6270).isSupported) return@post
            if (isShowing) {
                getViewModel()?.let { it.playing = false }
                super@KnowledgeMapDialog.dismiss()
            }
        }
        // A time-limit lock check runs only when SettingsState.thirdFlag holds true. Both false
        // and null skip it.
        if (SettingsState.thirdFlag.value == true) {
            TimeLimitServiceProxy.handleShouldLock()
        }
        trackLayout?.let { view ->
            TrackEventBuilder("map_stay_time")
                .setNodeObject(view)
                .addTrackModelClass(TrackHelper.DurationTracker::class.java)
                .reportInternal(
                    TrackReporter.commonParams + "map_id" + "duration"
                )
        }
        (fragment as? KyBaseFragment)?.removeVisibilityCallback(visibilityListener)
        // The container is released right away, before the posted dismissal runs.
        bulletContainer?.release()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(ev), this, quickRedirect, false, 6291)
        if (patchResult.isSupported) return patchResult.result as Boolean
        // For every touch, setCollapsible receives false when the raw screen point lies inside
        // bulletContainer and true otherwise. The event is then dispatched normally.
        setCollapsible(
            !isPointInView(
                bulletContainer,
                ev.rawX.toInt(),
                ev.rawY.toInt()
            )
        )
        return super.dispatchTouchEvent(ev)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, quickRedirect, false, 6284).isSupported) return
        super.onCreate(savedInstanceState)
        // initViews runs before the window animation is read, so configureSheetLayout's
        // setWindowAnimations(BottomSheetAnimation) is the value stored in
        // originalWindowAnimations.
        initViews()
        window?.attributes?.windowAnimations?.let { originalWindowAnimations = it }
        // Drop the window animation once the dialog is showing; dismiss() puts the original one back.
        handler.post {
            if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6279).isSupported) return@post
            if (isShowing) {
                window?.setWindowAnimations(0)
            }
        }
        // Starts a track thread on the root layout, parents it to frozenTrackNode and seeds a
        // DurationTracker named duration. show() and the visibility callback then find this model
        // instead of creating one.
        trackLayout?.let {
            startViewTrackThread(it)
            setParentTrackNode(it, frozenTrackNode)
            putTrackThreadModel(it, TrackHelper.DurationTracker("duration"))
        }
        (fragment as? KyBaseFragment)?.addVisibilityCallback(visibilityListener)
    }

    companion object {
        /**
         * Null unless assigned. Every PatchProxy call in this file passes it.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
