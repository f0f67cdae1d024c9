/*
 * Shows and hides an animated guide overlay, driven by two LiveData flags from a view model scoped
 * to kyFragment. Views are looked up in onViewPrepared and observers are registered in onLazyInit,
 * so if a flag fires before the views are bound, the null-safe calls skip the work. A true visible
 * flag fades the overlay in, starts the looping animation and schedules an auto-hide. A true
 * enabled flag hides it at once and cancels that scheduled hide. Both paths mark the guide as no
 * longer new in AlbumGuideStore.
 */
package com.bytedance.mivezo.m_album_feed.fragment.component

import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentFragment
import com.bytedance.mivezo.m_album_feed.audio.AlbumGuideStore
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedGuideControlViewModel

class TeenAlbumFeedGuideComponent : FeedComponentFragment() {

    /**
     * Observers bind to kyFragment's lifecycle, and if there is no kyFragment or view model,
     * nothing is registered.
     */
    override fun onLazyInit() {
        kyFragment?.let { lifecycleOwner ->
            viewModel?.enabledLive?.observe(lifecycleOwner, Observer {
                if (it) {
                    AlbumGuideStore.setNewGuide(false)
                    if (guideLayout?.isVisible == true) {
                        guideLayout?.isVisible = false
                        guideAnimView?.cancelAnimation()
                    }
                    // Drops any pending auto-hide so it cannot fire later against the overlay.
                    handler.removeCallbacks(hideRunnable)
                }
            })
            viewModel?.visibleLive?.observe(lifecycleOwner, Observer {
                if (it) {
                    guideLayout?.let { layout ->
                        guideAnimView?.let { animView ->
                            // Hide the guide automatically after six seconds
                            handler.postDelayed(hideRunnable, 6000)
                            // Tapping fades the overlay out over 150 ms, then hides it and stops
                            // the animation, but the scheduled auto-hide stays posted.
                            layout.setOnClickListener {
                                layout.animate().alpha(0f).setDuration(150L).withEndAction(Runnable {
                                    layout.isVisible = false
                                    animView.cancelAnimation()
                                })
                            }
                            // Alpha animates to 1 from its current value, and the start action
                            // makes the layout visible first so the fade-in is seen.
                            layout
                                    .animate()
                                    .alpha(1f)
                                    .setDuration(150)
                                    .withStartAction(Runnable {
                                        layout.isVisible = true
                                        animView.repeatCount = LottieDrawable.INFINITE
                                        animView.playAnimation()
                                        AlbumGuideStore.setNewGuide(false)
                                    })
                                    .start()
                        }
                    }
                }
            })
        }
    }

    private var guideLayout: ConstraintLayout? = null
    private var guideAnimView: LottieAnimationView? = null

    override fun onViewPrepared(view: View) {
        // Binds the overlay and its animation view by resource id, and either may be null if
        // absent from the layout.
        guideLayout = view.findViewById(2131361941)
        guideAnimView = view.findViewById(2131361940)
    }

    /**
     * Handler() binds to the Looper of the thread constructing this fragment.
     */
    private var handler: Handler = Handler()

    private val hideRunnable = Runnable {
        guideLayout?.let {
            it.animate().alpha(0f).setDuration(150L).withEndAction(Runnable {
                it.isVisible = false
                guideAnimView?.cancelAnimation()
            })
        }
    }

    /**
     * Resolved once, on first access, and ViewModelProvider keyed on kyFragment returns the same
     * instance to other users of that owner.
     */
    private val viewModel: TeenAlbumFeedGuideControlViewModel? by lazy {
        kyFragment?.let { ViewModelProvider(it).get(TeenAlbumFeedGuideControlViewModel::class.java) }
    }
}
