/*
 * Drives one full-screen feed item: it binds an item and position, plays video through a
 * PlayerController, and reflects player events both on screen and as named events in a DataCenter.
 * Construction builds the views, then the controller, then the DataCenter and tap handling. The
 * controller is backed by the player from BasicModeVideoPlayVM, or by a NoopPlaybackCallback when
 * none is obtained. Player callbacks show or hide the cover, animate the play button and post keys
 * such as on_video_pause or on_play_progress_change for other observers. Taps reach handleMsg
 * through a WeakHandler, and page changes or release stop the controller. Most methods first offer
 * their call to PatchProxy.proxy and skip their own body when the returned result is supported.
 */
package com.bytedance.mivezo.basic_impl.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basic_impl.feed.model.DoubleTapListenerFactory
import com.bytedance.mivezo.basic_impl.feed.model.ViewBackgrounds
import com.bytedance.mivezo.basic_impl.quick.player.BaseVideoPlayer
import com.bytedance.mivezo.basic_impl.quick.player.DefaultPlayerController
import com.bytedance.mivezo.basic_impl.quick.player.NoopPlaybackCallback
import com.bytedance.mivezo.basic_impl.quick.player.PlayerController
import com.bytedance.mivezo.basic_impl.quick.viewmodel.BasicModeVideoPlayVM
import com.bytedance.ultraman.basic_impl.core.FeedItemHolder
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.ViewModelHelper
import com.ss.android.ugc.aweme.feed.ui.LongPressLayout
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.RenderInfo

/**
 * Subclasses supply the item type T and may override the open hooks onDoubleTap, onPausedByTap,
 * onResumedByTap, provideDataCenter, getPosition and onPageUnselected. The holder is its own
 * ViewModelStoreOwner and the target of its WeakHandler.
 */
abstract class BasicModeBaseFeedViewHolder<T>(val itemView: View, val fragment: Fragment, private val touchListener: View.OnTouchListener?) : ViewModelStoreOwner, WeakHandler.IHandler, FeedItemHolder<T> {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set only by bindData, so getItem returns null and getPosition returns 0 until the first
     * bind.
     */
    private var boundItem: T? = null
    private var boundPosition: Int = 0
    /**
     * Created once in setupDataCenter during construction. The player callbacks write to it with
     * safe calls, so a null value simply drops their events.
     */
    var dataCenter: DataCenter? = null
        private set

    /**
     * Declared before the init block, because setupDataCenter reads it through getViewModelStore.
     */
    private val holderViewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Evaluated at most once, without locking. The first read happens during construction, when
     * controller asks videoPlayVm for the player, so this property must stay declared above
     * controller or that read would find it uninitialized.
     */
    private val videoPlayVmLazy: Lazy<BasicModeVideoPlayVM?> = lazy(LazyThreadSafetyMode.NONE, object : () -> BasicModeVideoPlayVM? {
        var quickRedirect: ChangeQuickRedirect? = null

        fun getVideoPlayVM(): BasicModeVideoPlayVM? {
            val patchResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 1112)
            // Uses BasicModeVideoPlayVM.obtain(fragment) unless the patch result is supported. A
            // null result here makes controller fall back to NoopPlaybackCallback.
            return if (patchResult.isSupported) patchResult.result as BasicModeVideoPlayVM? else BasicModeVideoPlayVM.obtain(fragment)
        }

        override fun invoke(): BasicModeVideoPlayVM? {
            return getVideoPlayVM()
        }
    })

    /**
     * Each view is looked up once by a fixed resource id into a non-null property, so the inflated
     * layout must contain every one of them or construction fails with a null check.
     */
    val playerWrapper: FrameLayout = itemView.findViewById(2131362333)
    val coverImage: SmartImageView = itemView.findViewById(2131362330)
    private val longPressLayout: LongPressLayout = itemView.findViewById(2131362331)
    val playButton: View = itemView.findViewById(2131362332)
    val cornerTopLeft: ImageView = itemView.findViewById(2131362328)
    val cornerTopRight: ImageView = itemView.findViewById(2131362329)
    val cornerBottomLeft: ImageView = itemView.findViewById(2131362326)
    val cornerBottomRight: ImageView = itemView.findViewById(2131362327)
    private val topShadow: View = itemView.findViewById(2131362339)
    private val bottomShadow: View = itemView.findViewById(2131362324)
    private val allViews: List<View> = listOf(playerWrapper, coverImage, longPressLayout, playButton, cornerTopRight, cornerBottomLeft, cornerBottomRight, topShadow, bottomShadow)
    /**
     * Wraps playerWrapper with the view model's player. When videoPlayVm() gives null,
     * NoopPlaybackCallback is passed instead, so the controller always receives a non-null
     * callback.
     */
    val controller: PlayerController = DefaultPlayerController(playerWrapper, videoPlayVm()?.player ?: NoopPlaybackCallback())

    /**
     * Runs after the properties above are assigned but before videoPlayListener, so
     * setupDataCenter must not touch that listener.
     */
    init {
        setupDataCenter()
    }

    /**
     * Maps player callbacks to DataCenter keys. onPrepare and onStatus both hide the cover and
     * rerun animatePlayButton, while onPlay makes the cover visible again.
     */
    val videoPlayListener: BaseVideoPlayer = object : BaseVideoPlayer() {
        var quickRedirect: ChangeQuickRedirect? = null

        override fun onPlay(s: String?) {
            val patchResult = PatchProxy.proxy(arrayOf(s), this, quickRedirect, false, 1120)
            if (patchResult.isSupported) return
            this@BasicModeBaseFeedViewHolder.coverImage.visibility = View.VISIBLE
        }

        override fun onStop(s: String?) {
            val patchResult = PatchProxy.proxy(arrayOf(s), this, quickRedirect, false, 1119)
            if (patchResult.isSupported) return
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_playing", null)
        }

        override fun onPrepare(s: String?) {
            val patchResult = PatchProxy.proxy(arrayOf(s), this, quickRedirect, false, 1115)
            if (patchResult.isSupported) return
            this@BasicModeBaseFeedViewHolder.coverImage.visibility = View.GONE
            this@BasicModeBaseFeedViewHolder.animatePlayButton()
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_video_resume", null)
        }

        override fun onPause(s: String?) {
            val patchResult = PatchProxy.proxy(arrayOf(s), this, quickRedirect, false, 1114)
            if (patchResult.isSupported) return
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_video_pause", null)
        }

        override fun onFinish(s: String?) {
            val patchResult = PatchProxy.proxy(arrayOf(s), this, quickRedirect, false, 1121)
            if (patchResult.isSupported) return
            // Unlike the other events, this one passes the source string along as the posted
            // value.
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_play_completed", s)
        }

        override fun onFlagChanged(s: String?, z: Boolean) {
            val patchResult = PatchProxy.proxy(arrayOf(s, (if (z) 1 else 0).toByte()), this, quickRedirect, false, 1123)
            if (patchResult.isSupported) return
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_seek_end", z)
        }

        override fun onInfo(s: String?, playError: PlayError?) {
            val patchResult = PatchProxy.proxy(arrayOf(s, playError), this, quickRedirect, false, 1122)
            if (patchResult.isSupported) return
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_play_failed", playError)
        }

        override fun onStatus(s: String?, renderInfo: RenderInfo?) {
            val patchResult = PatchProxy.proxy(arrayOf(s, renderInfo), this, quickRedirect, false, 1113)
            if (patchResult.isSupported) return
            this@BasicModeBaseFeedViewHolder.coverImage.visibility = View.GONE
            this@BasicModeBaseFeedViewHolder.animatePlayButton()
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_first_frame_render", null)
        }

        override fun onFlag(s: String?, z: Boolean) {
            val patchResult = PatchProxy.proxy(arrayOf(s, (if (z) 1 else 0).toByte()), this, quickRedirect, false, 1124)
            if (patchResult.isSupported) return
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_buffering", z)
        }

        override fun onSpeedChanged(s: String?, i: Int, f: Float) {
            val patchResult = PatchProxy.proxy(arrayOf(s, i, f), this, quickRedirect, false, 1116)
            if (patchResult.isSupported) return
            // Only the Float argument is posted; the Int argument is not forwarded.
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_seek_start", f)
        }

        override fun onBuffer(s: String?, j: Long, i: Int) {
            val patchResult = PatchProxy.proxy(arrayOf(s, j, i), this, quickRedirect, false, 1117)
            if (patchResult.isSupported) return
            // Only the Long value is posted; the Int is dropped.
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_buffer_progress", j)
        }

        override fun onRange(s: String?, j: Long, j2: Long) {
            val patchResult = PatchProxy.proxy(arrayOf(s, j, j2), this, quickRedirect, false, 1118)
            if (patchResult.isSupported) return
            // Posts the first Long as the value; the second Long is not forwarded.
            this@BasicModeBaseFeedViewHolder.dataCenter?.put("on_play_progress_change", j)
        }
    }

    override fun getItem(): T? {
        return boundItem
    }

    open fun provideDataCenter(): DataCenter? {
        return dataCenter
    }

    open fun getPosition(): Int {
        return boundPosition
    }

    /**
     * Returns this holder's own store unless patched, so ViewModels requested with this holder as
     * owner are kept per holder rather than per fragment.
     */
    override fun getViewModelStore(): ViewModelStore {
        val patchResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 1128)
        return if (patchResult.isSupported) patchResult.result as ViewModelStore else holderViewModelStore
    }

    /**
     * Chooses the hook from controller.state as read at call time: 3 calls onPausedByTap and any
     * other value calls onResumedByTap. Both hooks are empty unless a subclass overrides them.
     */
    private fun dispatchPlayback() {
        val patchResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 1134)
        if (patchResult.isSupported) return
        if (controller.state == 3) {
            onPausedByTap()
        } else {
            onResumedByTap()
        }
    }

    /**
     * Observers of on_page_unselected are told first. Then videoPlayListener is detached, so it is
     * no longer registered on the controller when stop and release run.
     */
    open fun onPageUnselected() {
        val patchResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 1135)
        if (patchResult.isSupported) return
        dataCenter?.put("on_page_unselected", null)
        controller.removeListener(videoPlayListener)
        controller.stop()
        controller.release()
    }

    /**
     * Stops playback but, unlike onPageUnselected, neither detaches the listener nor releases the
     * controller. stop_animation is posted with true for DataCenter observers.
     */
    override fun release() {
        val patchResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 1131)
        if (patchResult.isSupported) return
        controller.stop()
        dataCenter?.put("stop_animation", true)
    }

    /**
     * Used as the end action of the fade-out in animatePlayButton, so the button becomes GONE only
     * after its alpha has reached 0.
     */
    class HideViewRunnable(private val view: View) : Runnable {
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            val patchResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 1126)
            if (patchResult.isSupported) return
            view.visibility = View.GONE
        }

    }

    /**
     * Called once from init. The holder is passed to ViewModelHelper.of as owner, and the
     * WeakHandler built on this holder delivers its messages to handleMsg; double taps are
     * forwarded to onDoubleTap and tap-up is ignored.
     */
    private fun setupDataCenter() {
        val patchResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 1127)
        if (patchResult.isSupported) return
        dataCenter = DataCenter.of(ViewModelHelper.of(fragment, this), fragment)
        val listener = DoubleTapListenerFactory.createTouchListener(itemView.context,
                WeakHandler(this),
                object : DoubleTapListenerFactory.TapCallback {
                    var quickRedirect: ChangeQuickRedirect? = null

                    override fun onDoubleTap(view: View?, motionEvent: MotionEvent?) {
                        val patchResult = PatchProxy.proxy(arrayOf(view, motionEvent), this, quickRedirect, false, 1111)
                        if (patchResult.isSupported) return
                        this@BasicModeBaseFeedViewHolder.onDoubleTap(view, motionEvent)
                    }

                    override fun onTapUp(view: View?, motionEvent: MotionEvent?) {
                    }

                })
        longPressLayout.setTapListener(listener)
        // The top and bottom shadow backgrounds are applied once here, not on each bind.
        ViewBackgrounds.applyTopBackground(topShadow, 2131230835)
        ViewBackgrounds.applyBackground(false, bottomShadow, 2131230834)
    }

    /**
     * In state 2 the button fades from its current alpha to 0 in 100 ms and is then hidden. Any
     * other state fades it in while it shrinks from twice its size to normal.
     */
    fun animatePlayButton() {
        val patchResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 1130)
        if (patchResult.isSupported) return
        if (controller.state == 2) {
            playButton.animate().alpha(0f).setDuration(100).withEndAction(HideViewRunnable(playButton)).start()
        } else {
            // Worked timing: all three animators start together, so alpha reaches 1 at 200 ms
            // while the scale keeps easing from 2 to 1 until 300 ms, when the set ends.
            val alphaAnimator = ObjectAnimator.ofFloat(playButton, "alpha", 0f, 1f).setDuration(200)
            val scaleXAnimator = ObjectAnimator.ofFloat(playButton, "scaleX", 2f, 1f).setDuration(300)
            // A cubic curve with control points (0.34, 0.69) and (0.1, 1) makes most of the shrink
            // happen early. Both axes share it, so the button scales uniformly.
            scaleXAnimator.interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(playButton, "scaleY", 2f, 1f).setDuration(300)
            scaleYAnimator.interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.addListener(object : AnimatorListenerAdapter() {

                var quickRedirect: ChangeQuickRedirect? = null

                // Visibility is restored at start because the fade-out path may have left the
                // button GONE, and an alpha animation alone would not make it visible.
                override fun onAnimationStart(animation: Animator?) {
                    val patchResult = PatchProxy.proxy(arrayOf(animation), this, quickRedirect, false, 1125)
                    if (patchResult.isSupported) return
                    this@BasicModeBaseFeedViewHolder.playButton.visibility = View.VISIBLE
                }

            })
            animatorSet.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator)
            animatorSet.start()
        }
    }

    /**
     * Acts only on message what 0, and only when the fragment is a KyBaseFragment that reports
     * isVisibleToUser. Any other fragment type counts as not visible, so nothing plays.
     */
    override fun handleMsg(message: Message?) {
        val patchResult = PatchProxy.proxy(arrayOf(message), this, quickRedirect, false, 1133)
        if (patchResult.isSupported) return
        val kyBaseFragment: KyBaseFragment?
        if (fragment is KyBaseFragment) {
            kyBaseFragment = fragment as KyBaseFragment?
        } else {
            kyBaseFragment = null
        }
        val visibleToUser = kyBaseFragment?.isVisibleToUser ?: false
        if (message != null && message.what == 0 && visibleToUser) {
            // play runs first, so dispatchPlayback and animatePlayButton branch on the
            // controller's state after play.
            controller.play()
            dispatchPlayback()
            animatePlayButton()
        }
    }

    /**
     * Stores the item and position only and updates no view. A subclass that overrides this for
     * display should call through to keep getItem and getPosition current.
     */
    override fun bindData(item: T?, position: Int) {
        boundItem = item
        boundPosition = position
    }

    private fun videoPlayVm(): BasicModeVideoPlayVM? {
        val patchResult = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 1136)
        return (if (patchResult.isSupported) patchResult.result else videoPlayVmLazy.value) as BasicModeVideoPlayVM?
    }

    override fun activate() {
    }

    /**
     * Receives double taps forwarded from the tap listener built in setupDataCenter. Empty by
     * default.
     */
    open fun onDoubleTap(view: View?, motionEvent: MotionEvent?) {
    }

    open fun onPausedByTap() {}

    open fun onResumedByTap() {}

}
