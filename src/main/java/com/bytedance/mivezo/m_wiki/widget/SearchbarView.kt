/*
 * A search bar that inflates its own layout, wires its buttons and slides into place on demand.
 * Construction inflates wiki_pb_search_bar into this view, creates a WikiVoiceInputWidget bound to
 * the bar and only then attaches click handlers, because the handlers look up views from that
 * layout. animateBottomMargin reveals the bar and ends by focusing the text field. clearText, also
 * reached through clearSearch, hides the bar, empties the field and hides the keyboard.
 */
package com.bytedance.mivezo.m_wiki.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.mivezo.m_wiki.R
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.mivezo.utils.AnimatorScaleUtils.resetAnimatorDurationScale
import com.bytedance.ultraman.utils.visibleOrGone
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

// 搜索栏
@SuppressLint("InflateParams")
class SearchbarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr),
    SearchbarCallback {

    /**
     * Declared above the init block, so its null initializer runs first and the instance created
     * in init is kept.
     */
    private var presenter: WikiVoiceInputWidget? = null

    var searchBtnListener: ((SearchbarView) -> Unit)? = null

    /**
     * Each click action runs only when isDebounced() yields non-null. The outer button passes this
     * bar to searchBtnListener, and the clear container only hides the keyboard for
     * searchEditText.
     */
    private fun initListeners() {
        presenter?.bindClicks()
        findViewById<ImageView>(R.id.wiki_pb_search_bar_out_btn).setOnClickListener {
            it.isDebounced()?.let { searchBtnListener?.invoke(this) }
        }
        findViewById<FrameLayout>(R.id.wiki_pb_search_bar_input_clear).setOnClickListener {
            it.isDebounced()?.let { KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.searchEditText)) }
        }
    }

    /**
     * Waits 50 ms by posting on the container, then shows the bar and fades it in over 200 ms. At
     * the same time it grows bottomMargin from 0 to targetMargin over 200 ms with a decelerating
     * curve, so a targetMargin of 120 steps the margin from 0 up to 120. Focus moves to
     * searchEditText only after the margin animation ends.
     */
    fun animateBottomMargin(targetMargin: Int) {
        findViewById<ConstraintLayout>(R.id.wiki_pb_search_bar_container).postDelayed({
            visibleOrGone(true)
            val animation = AlphaAnimation(0f, 1f)
            animation.duration = 200
            startAnimation(animation)
            ValueAnimator.ofInt(0, targetMargin)
                .apply {
                    interpolator =
                        AnimationUtils.loadInterpolator(
                            context,
                            android.R.interpolator.decelerate_quad
                        )
                    applyDuration(this, 200)
                    addUpdateListener {
                        modifyMarginParams {
                            bottomMargin = animatedValue as Int
                        }
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            findViewById<EditText>(R.id.searchEditText).requestFocus()
                        }
                    })
                }
                .start()
        }, 50)
    }

    /**
     * Calls resetAnimatorDurationScale before setting the duration, and returns the same animator
     * so the call can sit inside the apply chain.
     */
    private fun ValueAnimator.applyDuration(animator: ValueAnimator, duration: Long) =
        animator.apply {
            resetAnimatorDurationScale()
            setDuration(duration)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.wiki_pb_search_bar, this, true)
        presenter = WikiVoiceInputWidget(context, this)
        initListeners()
    }

    override fun clearSearch() {
        clearText()
    }

    fun clearText() {
        visibleOrGone(false)
        findViewById<EditText>(R.id.searchEditText).apply {
            text.clear()
            KeyboardUtils.hideKeyboard(this)
        }
    }

    companion object
}
