/*
 * Drives the feed's header bar: a back button and, unless isSimpleMode is set, a title taken from
 * the current Aweme. onViewPrepared finds the views, pushes the header below the status bar,
 * builds the four alpha animators and starts observing awemeLive for the title. onLazyInit
 * observes progressValueLive to fade the header and refreshType to show or hide the title. The
 * animator fields stay null until onViewPrepared has run, so any fade state delivered before then
 * does nothing. Tapping the title reports it and opens a wiki page searched by the title text.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPanelConfigViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.setClickListener
import com.ss.android.ugc.aweme.utils.StatusBarUtils

/**
 * When isSimpleMode is true, titleView is never assigned, so every title step below is skipped.
 */
class TeenFeedHeaderComponent(private val isSimpleMode: Boolean = false) : FeedComponentFragment() {

    private var backButton: ImageView? = null
    private var headerContainer: ConstraintLayout? = null
    private var titleView: TextView? = null

    private var backShowAnimator: ObjectAnimator? = null
    private var backHideAnimator: ObjectAnimator? = null
    private var titleShowAnimator: ObjectAnimator? = null
    private var titleHideAnimator: ObjectAnimator? = null

    private val panelConfigViewModel by lazy {
        kyFragment?.let {
            TeenFeedPanelConfigViewModel.obtain(it)
        }
    }

    private val playControlViewModel by lazy {
        kyFragment?.let {
            TeenFeedPlayControlViewModel.obtain(it)
        }
    }

    private val refreshActionViewModel by lazy {
        kyFragment?.let {
            TeenFeedRefreshActionViewModel.obtain(it)
        }
    }

    /**
     * Shared by all four animators, in milliseconds.
     */
    private val animDuration = 300L

    override fun onLazyInit() {
        kyFragment?.let {
            // Only the values 0, 1 and 2 are handled; any other value leaves the header as it is.
            playControlViewModel?.progressValueLive?.observe(it, Observer { state ->
                when(state) {
                    // fade the header back in
                    0 -> {
                        backShowAnimator?.start()
                        titleShowAnimator?.start()
                    }
                    // fade the header out
                    1 -> {
                        backHideAnimator?.start()
                        titleHideAnimator?.start()
                    }
                    // reset to fully visible and stop any running fade
                    2 -> {
                        // Alpha is set before cancelling because cancel stops an animator where it
                        // is rather than jumping to an end value, so the 1f written here is what
                        // remains.
                        backButton?.alpha = 1f
                        titleView?.alpha = 1f
                        backShowAnimator?.cancel()
                        titleShowAnimator?.cancel()
                        backHideAnimator?.cancel()
                        titleHideAnimator?.cancel()
                    }
                }
            })
            // Only type 0 shows the title; any other value hides it with GONE.
            refreshActionViewModel?.refreshType?.observe(it, Observer { type ->
                if(type == 0) {
                    titleView?.visibility = View.VISIBLE
                } else {
                    titleView?.visibility = View.GONE
                }
            })
        }
    }

    private fun updateTitle(aweme: Aweme?) {
        // Only the first afterWords entry is used; a null Aweme, an empty list or a blank string
        // such as " " all fall back to the default title.
        val title = aweme?.afterWords?.getOrNull(0)
        if(title.isNullOrBlank()) {
            titleView?.text = getStringById(R.string.feed_header_title_default)
        } else {
            titleView?.text = title
        }
    }

    override fun onViewPrepared(view: View) {

        headerContainer = view.findViewById(R.id.clHeader)
        backButton = view.findViewById(R.id.ivBack)

        backButton?.setClickListener {
            getHostActivity()?.onBackPressed()
        }

        (headerContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = StatusBarUtils.getStatusBarHeight() + getDimenPixelSize(R.dimen.feed_header_margin_top)

        // Both animators use explicit start values, so starting a show fade snaps alpha to 0.35
        // first even if the button was already fully visible.
        backButton?.let { ivBack ->
            val alphaStart = 0.35f
            val alphaEnd = 1f
            backShowAnimator = ObjectAnimator.ofFloat(ivBack, "alpha", alphaStart, alphaEnd).apply {
                duration = animDuration
            }
            backHideAnimator = ObjectAnimator.ofFloat(ivBack, "alpha", alphaEnd, alphaStart).apply {
                duration = animDuration
            }
        }

        if(!isSimpleMode) {
            // The view is made visible here in case the layout hides it, before refreshType may
            // hide it again.
            titleView = view.findViewById<TextView?>(R.id.tvTitle)?.apply { visibility = View.VISIBLE }
        }

        // In simple mode titleView is null, so the title animators stay null and the fade states
        // only affect the back button.
        titleView?.let { tvTitle ->
            val alphaStart = 0.35f
            val alphaEnd = 1f
            titleShowAnimator = ObjectAnimator.ofFloat(tvTitle, "alpha", alphaStart, alphaEnd).apply {
                duration = animDuration
            }
            titleHideAnimator = ObjectAnimator.ofFloat(tvTitle, "alpha", alphaEnd, alphaStart).apply {
                duration = animDuration
            }
        }

        // Shown until awemeLive delivers its first value.
        titleView?.text = getStringById(R.string.feed_header_title_default)

        titleView?.setOnClickListener {
            (kyFragment as? FeedComponentHost)?.rootView?.let { rootView ->
                TrackReporter.trackRecommend(rootView, titleView?.text.toString())
            }
            // The query is whatever text the title currently shows, including the default string.
            openWikiPage(it, titleView?.text.toString())
        }
        kyFragment?.run {
            // Tied to the view lifecycle so the observer is removed with the view rather than with
            // the fragment.
            viewLifecycleOwner?.let { lifecycleOwner ->
                playControlViewModel?.awemeLive?.observe(lifecycleOwner, Observer {
                    updateTitle(it)
                })
            }
        }
    }

    private fun openWikiPage(view: View, query: String) {
        // If the host is not a FeedComponentHost, rootView is null and is passed on as null.
        val rootView = (kyFragment as? FeedComponentHost)?.rootView
        WikiServiceProxy.openWikiResultPage(view, WikiRequestParam(query, shouldShowArrow = false, showWikiMiddlePage = true), rootView)
    }

}
