/*
 * Runs RecyclerView item animations along the vertical axis: removed rows slide upward while
 * fading out, moved rows slide from their old Y offset back into place, and new rows fade in while
 * rising from below. The animate* callbacks only prepare a view and queue its holder in a pending
 * list. runPendingAnimations then starts every queued animation and puts each holder in the
 * matching running list. Each end listener drops its holder from that list and reports the item
 * finished, and once all six lists are empty it reports that the whole batch is done.
 */
package com.bytedance.ultraman.m_wiki.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getAppContext

/**
 * 垂直下移列表动画类
 */
class WikiVerticalRemoveAddItemAnimator : SimpleItemAnimator() {

    /**
     * Each pending list holds holders queued by an animate* call that are waiting for
     * runPendingAnimations. Each running list holds holders whose animators have started and not
     * yet ended. isRunning reads all six, so a holder must leave its running list on every end
     * path or the batch never finishes.
     */
    private val pendingRemoves: MutableList<RecyclerView.ViewHolder> = arrayListOf()
    private val removeAnimations: MutableList<RecyclerView.ViewHolder> = arrayListOf()
    private val pendingMoves: MutableList<RecyclerView.ViewHolder> = arrayListOf()
    private val moveAnimations: MutableList<RecyclerView.ViewHolder> = arrayListOf()
    private val pendingAdds = ArrayList<RecyclerView.ViewHolder>()
    private val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    /**
     * Shared easing for the vertical slides of moves, removes and adds; the fades use their own
     * fixed curve instead.
     */
    private var interpolator: Interpolator = PathInterpolatorCompat.create(0.6f, 0.15f, 0.58f, 1f)
    /**
     * moveDuration times every slide, including those in remove and add. fadeDuration times only
     * the remove fade, because the add fade has a fixed 200 ms.
     */
    private var moveDuration = 400L
    private var fadeDuration = 200L

    /**
     * Called at the end of every animation, but only the last one to end, when every list is
     * empty, tells RecyclerView the batch is over.
     */
    private fun dispatchFinishedIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * Uses the non-short-circuit or, so all six lists are read. The result is true while anything
     * is queued or still animating.
     */
    override fun isRunning(): Boolean {
        return pendingRemoves.isNotEmpty() or
                removeAnimations.isNotEmpty() or
                pendingMoves.isNotEmpty() or
                moveAnimations.isNotEmpty() or
                pendingAdds.isNotEmpty() or
                addAnimations.isNotEmpty()
    }

    /**
     * Starts removes, then moves, then adds, all within this one call, so the three kinds play at
     * the same time rather than one after another. Each pending list is cleared after its loop,
     * once its holders have moved to their running lists.
     */
    override fun runPendingAnimations() {
        if (pendingRemoves.isNotEmpty()) {
            for (holder in pendingRemoves) {
                runRemoveAnimation(holder)
            }
            pendingRemoves.clear()
        }
        if (pendingMoves.isNotEmpty()) {
            for (holder in pendingMoves) {
                runMoveAnimation(holder)
            }
            pendingMoves.clear()
        }
        if (pendingAdds.isNotEmpty()) {
            for (holder in pendingAdds) {
                runAddAnimation(holder)
            }
            pendingAdds.clear()
        }
    }

    fun setFadeDuration(duration: Long) {
        this.fadeDuration = duration
    }

    /**
     * Stores the value in this class's moveDuration field, which every slide reads.
     */
    override fun setMoveDuration(duration: Long) {
        this.moveDuration = duration
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    /**
     * Hides the view at once so it does not show in its new place before the fade-in starts.
     * Returning true asks RecyclerView to call runPendingAnimations later.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val itemView = holder.itemView
        itemView.alpha = 0f
        pendingAdds.add(holder)
        return true
    }

    /**
     * The view is left as it is here; the slide and fade are built only when runPendingAnimations
     * runs.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        pendingRemoves.add(holder)
        return true
    }

    /**
     * Slides from the offset set in animateMove back to 0. Example: an item going from y 300 to y
     * 100 starts at translationY 200 and rises 200 px to rest.
     */
    private fun runMoveAnimation(holder: RecyclerView.ViewHolder) {
        moveAnimations.add(holder)
        val animator: ValueAnimator =
            ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.translationY, 0f)
        animator.interpolator = interpolator
        animator.duration = moveDuration
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                this@WikiVerticalRemoveAddItemAnimator.dispatchMoveStarting(holder)
            }

            override fun onAnimationEnd(animation: Animator) {
                moveAnimations.remove(holder)
                dispatchMoveFinished(holder)
                dispatchFinishedIfIdle()
            }
        })
        animator.start()
    }

    private fun runRemoveAnimation(holder: RecyclerView.ViewHolder) {
        this.removeAnimations.add(holder)
        // Moves the row upward from its place by its measured height plus the result of
        // m.a(getAppContext(), 16f), so it ends fully above its own slot.
        val translationAnimtor =
            ObjectAnimator.ofFloat(
                holder.itemView,
                "translationY",
                0f,
                -(holder.itemView.measuredHeight + com.bytedance.common.utility.m.a(getAppContext(), 16f))
            )
        translationAnimtor.interpolator = interpolator
        translationAnimtor.duration = moveDuration

        val fadeAnimator =
            ObjectAnimator.ofFloat(
                holder.itemView,
                "alpha",
                1F,
                0F
            )
        fadeAnimator.duration = fadeDuration
        fadeAnimator.interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)

        // Both animators run together, and the set ends when the longer one ends. With the default
        // durations, the 400 ms slide decides when the remove is reported.
        val animator = AnimatorSet()
        animator.play(translationAnimtor).with(fadeAnimator)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                this@WikiVerticalRemoveAddItemAnimator.dispatchRemoveStarting(holder)
            }

            override fun onAnimationEnd(animation: Animator) {
                animation.removeListener(this)
                // The view goes back for reuse, so it is shown in place again.
                holder.itemView.alpha = 1f
                holder.itemView.translationY = 0f
                removeAnimations.remove(holder)
                dispatchRemoveFinished(holder)
                dispatchFinishedIfIdle()
            }
        })
        animator.start()
    }

    private fun runAddAnimation(holder: RecyclerView.ViewHolder) {
        val itemView = holder.itemView
        val viewAnimator = ViewCompat.animate(itemView)
        // First of two entries for this holder; the second is added just before the slide below.
        this.addAnimations.add(holder)
        viewAnimator.alpha(1f).setDuration(200L).setListener(object : ViewPropertyAnimatorListener {
            // Makes the view fully visible on cancel, so a cut-off fade does not leave it faint.
            override fun onAnimationCancel(view: View) {
                view.alpha = 1f
            }

            override fun onAnimationStart(view: View) {
                this@WikiVerticalRemoveAddItemAnimator.dispatchAddStarting(holder)
            }

            override fun onAnimationEnd(view: View) {
                // Clears the listener so it is not carried into a later ViewCompat.animate call on
                // the same view.
                viewAnimator.setListener(null)
                addAnimations.remove(holder)
                // The fade and the slide each hold one entry; the later of the two reports the add.
                if (holder !in addAnimations) dispatchAddFinished(holder)
                dispatchFinishedIfIdle()
            }

        }).setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)).start()
        this.addAnimations.add(holder)
        // Starts the row below its slot by its measured height plus DensityUtils.dpToPx(16f) and
        // rises to 0 over moveDuration. With the default durations it outlasts the 200 ms fade, so
        // it is usually the slide that reports the add.
        val animator: ValueAnimator = ObjectAnimator.ofFloat(
            itemView, "translationY", DensityUtils.dpToPx(16f)
                .toFloat() + holder.itemView.measuredHeight, 0f
        )
        animator.interpolator = interpolator
        animator.duration = moveDuration
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animation.removeListener(this)
                addAnimations.remove(holder)
                if (holder !in addAnimations) dispatchAddFinished(holder)
                dispatchFinishedIfIdle()
            }
        })
        animator.start()
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        // Only the vertical part is used; fromX and toX are ignored. The offset puts the view back
        // where it was, so it first shows at its old place.
        holder.itemView.translationY = (fromY - toY).toFloat()
        pendingMoves.add(holder)
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        // No change animation is run, and none is queued: the change ends at once, so the old
        // view is dropped and both holders can be recycled again.
        dispatchChangeFinished(oldHolder, true)
        // The identity check keeps the same holder from being reported twice when the item keeps
        // its holder.
        if (newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        // Returning false tells RecyclerView that no runPendingAnimations call is needed for this
        // change.
        return false
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
    }

    override fun endAnimations() {}
}
