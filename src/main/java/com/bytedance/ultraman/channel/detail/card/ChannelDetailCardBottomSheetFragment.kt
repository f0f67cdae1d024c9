/*
 * Connects a bottom sheet in the host fragment's view to shared view models. When the view is
 * prepared, the sheet is set up to start collapsed, stay non-hideable and peek at 40% of screen
 * height. A callback then copies each state change and slide offset into the card view model and
 * reports open/close events. Requests from the card view model set the sheet state. The album view
 * model's refresh state decides whether dragging is allowed.
 */
package com.bytedance.ultraman.channel.detail.card

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.tracker.events.trackChannelSecPageAction
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.uikits.shape.ShapeConstraintLayout
import com.bytedance.ultraman.utils.getScreenHeight
import com.bytedance.ultraman.utils.lazyValue
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.LazyThreadSafetyMode
import com.bytedance.mivezo.channel.detail.card.ChannelDetailKnowledgeAlbumCardVM

class ChannelDetailCardBottomSheetFragment : BaseFragmentHost() {
    /**
     * Starts as collapsed, matching defaultState, so the first collapsed callback is not reported.
     */
    private var lastReportedState: Int? = BottomSheetBehavior.STATE_COLLAPSED

    companion object {
        fun getPeekHeight(): Int {
            // Example: a 2000 px screen gives a peek height of 800 px.
            return (getScreenHeight() * 0.4f).toInt()
        }
    }

    private fun createSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                trackPanelState(newState)
                // Every raw state, including intermediate ones such as dragging or settling, is
                // published.
                cardVM?.state?.value = newState
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                cardVM?.slideOffset?.value = slideOffset
            }
        }
    }

    private val defaultState = BottomSheetBehavior.STATE_COLLAPSED

    private fun findSheetLayout(): ShapeConstraintLayout? {
        // Searches the host fragment's view, not this fragment's, so the host view must already
        // exist when this runs.
        return hostFragment?.let { it.view!!.findViewById(R.id.sheetLayout) }
    }

    private fun setupBottomSheet() {
        // Setup is skipped when the sheet layout cannot be found.
        behavior?.let {
            it.isHideable = false
            it.state = defaultState
            it.peekHeight = getPeekHeight()
            it.addBottomSheetCallback(createSheetCallback())
        }
    }

    override fun onSecondaryInit() {
        cardVM?.let {
            observeCardVM(it)
        }
        albumVM?.let {
            observeAlbumVM(it)
        }
    }

    private fun observeCardVM(cardVM: ChannelDetailCardBottomSheetVM) {
        // Lets other code drive the sheet by posting a state to stateRequest.
        observeLiveDataNonNull(cardVM.stateRequest.liveData, ::configCardBottomSheetState)
    }

    private fun configCardBottomSheetState(state: Int) {
        behavior?.state = state
    }

    private fun observeAlbumVM(albumVm: ChannelDetailKnowledgeAlbumCardVM) {
        observeLiveDataNonNull(albumVm.refreshState.liveData, ::limitCardBottomSheetState)
    }

    // Only state 0 lets the sheet be dragged; any other state collapses and locks it.
    private fun limitCardBottomSheetState(it: Int) {
        if (it == 0) {
            behavior?.isDraggable = true
        } else {
            // Collapses before disabling dragging so the sheet cannot stay expanded with no way to
            // drag it closed.
            behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            behavior?.isDraggable = false
        }
    }

    private fun trackPanelState(newState: Int) {
        // Only collapsed and expanded produce an event, and other states return before
        // lastReportedState changes. For example, collapsed, then dragging, then collapsed reports
        // nothing.
        val action =
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> "channel_album_panel_close"
                BottomSheetBehavior.STATE_EXPANDED -> "channel_album_panel_open"
                else -> return
            }

        // Report each open/close only once per change.
        lastReportedState?.let {
            if (newState == it) return
        }

        lastReportedState = newState

        hostFragment.trackChannelSecPageAction {
            putParamIfNull("action", action)
        }
    }

    override fun onViewPrepared(view: View) {
        setupBottomSheet()
    }

    /**
     * Resolved on first access, which happens in onViewPrepared after the host view exists.
     */
    private val behavior: BottomSheetBehavior<ShapeConstraintLayout>? by lazyValue {
        findSheetLayout()?.let { BottomSheetBehavior.from(it) }
    }

    /**
     * Scoped to hostFragment, so any code using the same owner gets this instance. NONE mode
     * assumes main-thread access only.
     */
    private val cardVM: ChannelDetailCardBottomSheetVM? by lazy(LazyThreadSafetyMode.NONE) {
        hostFragment?.let {
            ViewModelProvider(it).get(ChannelDetailCardBottomSheetVM::class.java)
        }
    }

    private val albumVM: ChannelDetailKnowledgeAlbumCardVM? by lazy(LazyThreadSafetyMode.NONE) {
        hostFragment?.let {
            ViewModelProvider(it).get(ChannelDetailKnowledgeAlbumCardVM::class.java)
        }
    }
}
