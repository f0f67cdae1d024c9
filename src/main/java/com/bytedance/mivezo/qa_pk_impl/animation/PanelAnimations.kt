/*
 * Builds the panel's transition: a number view and its text views pop in together, stay on screen,
 * then vanish, and only after that does the panel scale and fade in. createPanelTransition chains
 * three stages with playSequentially: the enter set, the delayed exit set and the panel set.
 * Listener classes switch view visibility at the start or end of each stage. Every method and
 * listener first calls PatchProxy.proxy, and when that reports support it returns the proxy's
 * result (or returns early) and skips its own body. Callers must start the returned Animator
 * themselves.
 */
package com.bytedance.mivezo.qa_pk_impl.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

import java.util.ArrayList

object PanelAnimations {
    /**
     * Passed to each PatchProxy.proxy call made by this object's own methods; the nested listeners
     * read their own companion copies instead.
     */
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null;

    /**
     * Attached to the exit stage. When it ends, the number view and every text view become GONE,
     * so once their scale and alpha reach 0 they also stop taking layout space.
     */
    class HideViewsListener(private val animators: List<Animator>, private val numView: View, private val textViews: List<View>) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 10326);
            if (proxy.isSupported) return
            else {

                numView.visibility = View.GONE
                textViews.forEach { it.visibility = View.GONE }
                // Removes every listener from the finished set, this one included, so replaying
                // the same set would no longer hide the views.
                animation?.removeAllListeners()
            }
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Attached to the enter stage. It makes the views VISIBLE as soon as the stage starts, which
     * undoes a GONE left by an earlier exit stage before they grow from 0.
     */
    class ShowViewsListener(private val animators: List<Animator>, private val numView: View, private val textViews: List<View>) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 10327);
            if (proxy.isSupported) return
            else {

                numView.visibility = View.VISIBLE
                textViews.forEach { it.visibility = View.VISIBLE }
            }
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    class ShowPanelListener(private val scaleAnimator: Animator, private val alphaAnimator: Animator, private val panel: View) : AnimatorListenerAdapter() {
        /**
         * Runs when the panel stage begins, after the enter and exit stages have finished, and
         * reverses the GONE set by HidePanelListener.
         */
        override fun onAnimationStart(animation: Animator) {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 10328);
            if (proxy.isSupported) return
            else {
                panel.visibility = View.VISIBLE
            }
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Attached to the whole sequence, so the panel turns GONE the moment it starts and stays
     * hidden for about 1083 ms: 200 ms of enter, an 800 ms delay, then 83 ms of exit.
     */
    class HidePanelListener(private val panel: View) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 10329);
            if (proxy.isSupported) return
            else {
                panel.visibility = View.GONE
            }
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }


    /**
     * Total length: the enter stage takes 200 ms, its longest child. The exit stage waits 800 ms
     * and then runs for 83 ms. The panel stage takes 200 ms. The sequence therefore ends about
     * 1283 ms after it starts.
     */
    fun createPanelTransition(panel: View, numView: View, textViews: List<View>): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(panel, numView, textViews), this, quickRedirect, false, 10330);
        return if (proxy.isSupported) proxy.result as Animator
        else {
            val enterItems = createEnterItems(numView, textViews)
            val exitItems = createExitItems(numView, textViews)
            val scaleUp = ViewAnimations.animateScale(panel, 0f, 1f, 200L, DecelerateInterpolator(1.5f))
            val alphaUp = ViewAnimations.animateAlpha(panel, 0f, 1f, 200L, LinearInterpolator())
            val panelUp = AnimatorSet().apply {
                playTogether(scaleUp, alphaUp)
                addListener(ShowPanelListener(scaleUp, alphaUp, panel))
            }
            return AnimatorSet().apply {
                playSequentially(enterItems, exitItems, panelUp)
                addListener(HidePanelListener(panel))
            }
        }
    }

    private fun createEnterItems(numView: View, textViews: List<View>): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(numView, textViews), this, quickRedirect, false, 10333);
        return if (proxy.isSupported) proxy.result as Animator
        else {

            // The control points have y = 1.3, so the curve overshoots and the number scales past
            // 1 before it settles at 1.
            val interpolator = PathInterpolatorCompat.create(0.3f, 1.3f, 0.3f, 1f)
            val numViewAnimator = ViewAnimations.animateScale(numView, 0f, 1f, 200L, interpolator)
            // The text fades in within 83 ms while the number keeps scaling until 200 ms.
            val textViewsAnimators = textViews.map { ViewAnimations.animateAlpha(it, 0f, 1f, 83L, LinearInterpolator()) }
            val animators = ArrayList<Animator>().apply {
                add(numViewAnimator)
                addAll(textViewsAnimators)
            }
            return AnimatorSet().apply {
                playTogether(animators)
                addListener(ShowViewsListener(animators, numView, textViews))
            }
        }
    }

    private fun createExitItems(numView: View, textViews: List<View>): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(numView, textViews), this, quickRedirect, false, 10332);
        return if (proxy.isSupported) proxy.result as Animator
        else {
            val numViewAnimator = ViewAnimations.animateScale(numView, 1f, 0f, 83L, LinearInterpolator())
            val textViewsAnimators = textViews.map { ViewAnimations.animateAlpha(it, 1f, 0f, 83L, LinearInterpolator()) }
            val animators = ArrayList<Animator>().apply {
                add(numViewAnimator)
                addAll(textViewsAnimators)
            }
            return AnimatorSet().apply {
                playTogether(animators)
                // The delay counts from the end of the enter stage, which keeps the items fully
                // shown for 800 ms.
                startDelay = 800L
                addListener(HideViewsListener(animators, numView, textViews))
            }
        }
    }

    /**
     * Fades the panel from 1 to 0 over 167 ms. It never changes visibility, so the panel is left
     * VISIBLE but transparent.
     */
    fun createFadeOut(panel: View): Animator {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(panel), this, quickRedirect, false, 10331);
        return if (proxy.isSupported) proxy.result as Animator
        else {
            return ObjectAnimator.ofFloat(panel, "alpha", 1f, 0f).apply {
                duration = 167L
                interpolator = LinearInterpolator()
            }
        }
    }
}
