/*
 * Shows an integer score and animates changes by rolling a new value up into place. Two stacked
 * text views share the view's area, and the new one starts one offset below the current one. A
 * single animator set, built once on first use, moves both views up and cross-fades them. When it
 * ends, a listener snaps both views back and copies the score into the current view. `setScore`
 * changes the text with no motion, while `setScoreAnimated` runs the roll. Detaching from the
 * window cancels any roll still running.
 */
package com.bytedance.mivezo.qa_pk_impl.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.qa_pk_impl.animation.ViewAnimations
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.ss.android.ugc.aweme.utils.AppLogger

class ScoreAnimationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Last value passed to either setter, starting at -1; `setScoreAnimated` compares against it
     * to skip repeats.
     */
    private var score: Int

    private val curScoreView = DmtTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        setTextColor(ContextCompat.getColor(context, R.color.mivezo_color_b))
        includeFontPadding = false
        typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.dinalt), Typeface.BOLD)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    private val newScoreView = DmtTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        setTextColor(ContextCompat.getColor(context, R.color.mivezo_color_b))
        includeFontPadding = false
        typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.dinalt), Typeface.BOLD)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Built on first use, so each getter below is read once and its animator is then reused for
     * every later roll.
     */
    private val scoreAnimator by lazy {
        return@lazy AnimatorSet().apply {
            playTogether(
                    curScoreTranslationAnimator,
                    curScoreAlphaAnimator,
                    newScoreTranslationAnimator,
                    newScoreAlphaAnimator
            )
        }
    }

    init {
        addView(curScoreView, MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getTextHeight()))
        addView(newScoreView, MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getTextHeight()).apply {
            // Puts the incoming value 46dp below the current one, the same distance its
            // translation animator later covers upward.
            topMargin = (SCORE_TEXT_TRANSLATION_DISTANCE_2).toInt()
        })
        // Deferred until after construction, then shrinks this view to one text line, so the lower
        // child sits outside the visible height.
        post {
            modifyLayoutParams(this) {
                height = getTextHeight()
            }
        }
        score = -1
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling a running Animator also fires its end callbacks, so the views reset and the
        // current text receives the latest score.
        scoreAnimator.cancel()
    }

    /**
     * Applies end alignment both inside each text view and to its placement in the frame; the
     * `as?` casts do nothing if the params are of another type.
     */
    fun alignToEnd() {
        curScoreView.gravity = Gravity.END
        newScoreView.gravity = Gravity.END
        (curScoreView.layoutParams as? LayoutParams)?.gravity = Gravity.END
        (newScoreView.layoutParams as? LayoutParams)?.gravity = Gravity.END
    }

    /**
     * Updates only the visible text with no animation; a later `setScoreAnimated` with this same
     * value returns at once.
     */
    fun setScore(newScore: Int) {
        score = newScore
        curScoreView.text = newScore.toString()
    }

    fun setScoreAnimated(newScore: Int, cancel: (() -> Unit)? = null) {
        if (score == newScore) {
            return
        }
        score = newScore
        newScoreView.text = newScore.toString()

        // Clears the end listener from the previous roll so that listeners do not pile up across
        // calls; the logging listeners on the child animators are untouched.
        scoreAnimator.removeAllListeners()
        scoreAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                curScoreView.translationY = 0f
                newScoreView.translationY = 0f
                curScoreView.alpha = 1f
                newScoreView.alpha = 1f
                // Reads the field, not the argument, so the text shows whichever score was set
                // last.
                curScoreView.text = score.toString()
            }
        })
        scoreAnimator.start()
    }

    /**
     * Current value rises 44dp in 230ms while fading from 1.0 to 0.5.
     */
    private val curScoreTranslationAnimator: Animator
        get() = ViewAnimations.animateTranslationY(
                curScoreView,
                0f,
                (-SCORE_TEXT_TRANSLATION_DISTANCE_1).toFloat(),
                SCORE_TEXT_TRANSLATION_DURATION_1,
                easyInterceptor
        ).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    AppLogger.log("ScoreAnimationView", "curScoreTranslationAnimator start")
                }

                override fun onAnimationEnd(animation: Animator?) {
                    AppLogger.log("ScoreAnimationView", "curScoreTranslationAnimator end")
                }
            })
        }

    private val curScoreAlphaAnimator: Animator
        get() = ViewAnimations.animateAlpha(
                curScoreView,
                START_ALPHA,
                END_ALPHA,
                SCORE_TEXT_TRANSLATION_DURATION_1,
                easyInterceptor
        )

    /**
     * New value rises 46dp in 330ms, from its offset slot to the top. Its fade from 0.5 to 1.0
     * ends after 230ms, so it is fully opaque before it stops moving.
     */
    private val newScoreTranslationAnimator: Animator
        get() = ViewAnimations.animateTranslationY(
                newScoreView,
                0f,
                (-SCORE_TEXT_TRANSLATION_DISTANCE_2).toFloat(),
                SCORE_TEXT_TRANSLATION_DURATION_2,
                quintInOutInterceptor
        ).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    AppLogger.log("ScoreAnimationView", "newScoreTranslationAnimator start")
                }

                override fun onAnimationEnd(animation: Animator?) {
                    AppLogger.log("ScoreAnimationView", "newScoreTranslationAnimator end")
                }
            })
        }

    private val newScoreAlphaAnimator: Animator
        get() = ViewAnimations.animateAlpha(
                newScoreView,
                END_ALPHA,
                START_ALPHA,
                SCORE_TEXT_TRANSLATION_DURATION_1,
                easyInterceptor
        )

    // Measures the height of a single "0" rendered in the score font and size.
    private object TextHeightMeasurer {
        // Uses the application context and a throwaway view, so the result can be shared by every
        // instance.
        fun measureTextHeight() = DmtTextView(getAppContext()).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            typeface = Typeface.create(ResourcesCompat.getFont(getAppContext(), R.font.dinalt), Typeface.BOLD)
            includeFontPadding = false
            text = "0"
        }.run {
            // An AT_MOST limit of 1000dp on each side lets the single glyph measure at its natural
            // size.
            measure(View.MeasureSpec.makeMeasureSpec(DensityUtils.dpToPxInt(1000.0), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(DensityUtils.dpToPxInt(1000.0), View.MeasureSpec.AT_MOST))
            measuredHeight
        }
    }

    companion object {
        private val easyInterceptor = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
        private val quintInOutInterceptor = PathInterpolatorCompat.create(0.84f, 0f, 0.16f, 1f)

        /**
         * Measured once per process on first access and then shared by all instances.
         */
        private val lazyTextHeight = lazy {
            TextHeightMeasurer.measureTextHeight()
        }

        private fun getTextHeight() = lazyTextHeight.value

        private val SCORE_TEXT_TRANSLATION_DURATION_1 = 230L

        private const val START_ALPHA = 1.0f
        private const val END_ALPHA = 0.5f

        /**
         * Converted from dp when the class loads, so both distances follow the display density.
         */
        private val SCORE_TEXT_TRANSLATION_DISTANCE_1 = DensityUtils.dpToPx(44)
        private val SCORE_TEXT_TRANSLATION_DISTANCE_2 = DensityUtils.dpToPx(46)
        private val SCORE_TEXT_TRANSLATION_DURATION_2 = 330L
    }
}
