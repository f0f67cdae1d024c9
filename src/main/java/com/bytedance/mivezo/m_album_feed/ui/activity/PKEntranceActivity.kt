/*
 * Shows a PK entry page for one album and hands the entry button to a ChallengeButtonHolder, which
 * gets the album id, the PK result data fetched for it, an AlbumBgmPlayer and a callback that asks
 * the page to close. Lifecycle callbacks forward to that holder: resumePulse on start, onExposure
 * on resume, onDismiss on pause, onRecycle on stop and release on destroy. The activity also
 * listens on the event bus, so a PKFlagHolder event can hide the button and close the page. Each
 * method first calls PatchProxy.proxy and runs its own body only when the result's isSupported is
 * false.
 */
package com.bytedance.mivezo.m_album_feed.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.audio.AlbumBgmPlayer
import com.bytedance.mivezo.m_album_feed.ui.challenge.ChallengeButtonHolder
import com.bytedance.mivezo.qa_pk_api.PKServiceProxy
import com.bytedance.mivezo.qa_pk_api.event.PKFlagHolder
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.mivezo.utils.track.TrackParams
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.aweme.utils.StatusBarUtils
import org.greenrobot.eventbus.Subscribe

class PKEntranceActivity : KyBaseActivity() {

    companion object {

        /**
         * This public mutable field is shared by every instance and is passed to every
         * PatchProxy.proxy call in this class.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        // Stops the page, then forces a pre-draw pass while the transition crash workaround is active.
        @JvmStatic
        fun dispatchPreDraw(pkEntranceActivity: PKEntranceActivity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(pkEntranceActivity),
                    null,
                    quickRedirect,
                    true,
                    6190
                ).isSupported
            ) {
                return
            }
            // stopPage runs before the pre-draw step, so super.onStop and the holder's onRecycle
            // happen even when the pre-draw is skipped or fails.
            pkEntranceActivity.stopPage()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Any Throwable from the dispatch is swallowed, so stopping the page never
                    // fails because of it.
                    try {
                        pkEntranceActivity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (th: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * This stays null until onCreate builds the holder, and every use is null-safe, so a lifecycle
     * call made without it does nothing.
     */
    private var pkController: ChallengeButtonHolder? = null
    /**
     * This player is created with the activity and handed to the holder in onCreate.
     */
    private val tracker: AlbumBgmPlayer = AlbumBgmPlayer()
    /**
     * The holder's callback sets this flag, and onResume reads it to close the page instead of
     * showing it again.
     */
    private var shouldFinish = false

    /**
     * This is the only place super.onStop is called, because the onStop override goes through
     * dispatchPreDraw instead of calling super itself.
     */
    fun stopPage() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6189).isSupported) {
            return
        }
        super.onStop()
        pkController?.onRecycle()
    }

    override fun onDestroy() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6187).isSupported) {
            super.onDestroy()
            pkController?.release()
            // This unregisters the event bus registration made in onCreate.
            EventBusHelper.unregister(this)
        }
    }

    override fun onPause() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6188).isSupported) {
            super.onPause()
            pkController?.onDismiss()
        }
    }

    override fun onStart() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6182).isSupported) {
            super.onStart()
            pkController?.resumePulse()
        }
    }

    override fun onResume() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6183).isSupported) {
            super.onResume()
            // If the holder asked to close while the page was away, the next resume finishes the
            // page, and the return skips exposure and tracking.
            if (shouldFinish) {
                finish()
                return
            }
            pkController?.onExposure()
            // Only the section_id and enter_method keys are passed for the node detail report.
            TrackReporter.trackNodeDetail(
                this,
                listOf("section_id", "enter_method")
            )
        }
    }

    /**
     * putIfNull keeps values that are already set, so these two defaults apply only when no
     * earlier source supplied them.
     */
    override fun TrackParams.addTrackParams() {
        if (!PatchProxy.proxy(arrayOf<Any>(this), this@PKEntranceActivity, quickRedirect, false, 6184)
                .isSupported
        ) {
            putIfNull("enter_method", "from_tab_icon")
            putIfNull("event_module", "pk_enter_page")
        }
    }

    @Subscribe
    fun receiveStopAnimationEvent(pKFlagHolder: PKFlagHolder) {
        if (!PatchProxy.proxy(arrayOf<Any>(pKFlagHolder), this, quickRedirect, false, 6186)
                .isSupported
        ) {
            // The holder is hidden for every event, but the page closes only when the flag is
            // true.
            pkController?.onHide()
            if (pKFlagHolder.flag) {
                findViewById<ConstraintLayout>(R.id.enter_button_container).setVisibleOrGone(false)
                // post delays finish until the queued work ahead of it has run, so the hidden
                // container is applied first.
                findViewById<ConstraintLayout>(R.id.enter_button_container).post {
                    if (!PatchProxy.proxy(
                            arrayOf<Any>(),
                            this,
                            quickRedirect,
                            false,
                            6178
                        ).isSupported
                    ) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(bundle), this, quickRedirect, false, 6181).isSupported) {
            super.onCreate(bundle)
            // The layout is inflated with no parent and then set as the content view.
            val inflate = LayoutInflater.from(this).inflate(R.layout.activity_pk_enter, null)
            setContentView(inflate)
            val stringExtra = intent?.getStringExtra("album_id")
            // When the intent has no album_id, no fetch is made and bindChallenge receives null.
            val fetchPkResultData = stringExtra?.let { PKServiceProxy.fetchPkResultData(it) }
            val buttonHolder =
                ChallengeButtonHolder(inflate, this, stringExtra, tracker) {
                    if (!PatchProxy.proxy(
                            arrayOf<Any>(),
                            this,
                            quickRedirect,
                            false,
                            6175
                        ).isSupported
                    ) {
                        // The callback only records the request, and onResume does the actual
                        // finish.
                        shouldFinish = true
                    }
                }
            pkController = buttonHolder
            buttonHolder.bindChallenge(fetchPkResultData)
            // Registration comes after pkController is assigned, so an event handled from then on
            // finds the holder.
            EventBusHelper.register(this)
            modifyMarginParams(findViewById<View>(R.id.close_container)) {
                if (!PatchProxy.proxy(
                        arrayOf<Any>(this),
                        this@PKEntranceActivity,
                        quickRedirect,
                        false,
                        6176
                    ).isSupported
                ) {
                    // Puts the close container below the status bar plus 56 dp. For example, if
                    // dpToPx(56) gives 168 px and the status bar is 72 px, topMargin becomes 240
                    // px.
                    topMargin = DensityUtils.dpToPx(56) + StatusBarUtils.getStatusBarHeight()
                }
            }
            modifyMarginParams(findViewById<ImageView>(R.id.close_btn)) {
                if (!PatchProxy.proxy(
                        arrayOf<Any>(this),
                        this@PKEntranceActivity,
                        quickRedirect,
                        false,
                        6177
                    ).isSupported
                ) {
                    // The close button itself is offset only by the status bar height.
                    topMargin = StatusBarUtils.getStatusBarHeight()
                }
            }
            findViewById<ImageView>(R.id.close_btn).setOnClickListener {
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(it),
                        this,
                        quickRedirect,
                        false,
                        6174
                    ).isSupported
                ) {
                    // The close button behaves exactly like a back press.
                    onBackPressed()
                }
            }
        }
    }

    override fun onStop() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                quickRedirect,
                false,
                6179
            ).isSupported
        ) {
            return
        }
        // The stop work goes through the static helper, which calls stopPage and then attempts the
        // pre-draw.
        dispatchPreDraw(this)
    }
}
