/*
 * A FrameLayout that inflates the pad result layout and shows one answer option in its default
 * state and in its result state. Callers set the option's text and size, then show a competitor's
 * result or play the local result animation. Each play method sets correct or wrong drawables,
 * runs a result animator and a Lottie feedback animator together through AnimatorWrapper with the
 * caller's block, and then drops the tts player's focus listener. Views are looked up by id on
 * every call, so the layout inflated in init must exist before any method runs.
 */
package com.bytedance.mivezo.qa_pk_impl.widget

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.qa_pk_impl.animation.ResultAnimations
import com.bytedance.mivezo.qa_pk_impl.section.radio_qa.RadioQATtsPlayer
import com.bytedance.mivezo.qa_pk_impl.util.AnimatorWrapper
import com.bytedance.mivezo.qa_pk_impl.util.createLottieAnimator
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setVisibleOrGone

class RadioQaResultView constructor(context: Context, attr: AttributeSet? = null): FrameLayout(context, attr) {

    /**
     * The tts player of the section that shows this option; its focus listener is removed when a
     * result animation starts.
     */
    var ttsPlayer: RadioQATtsPlayer? = null

    /**
     * Builds a new one-element list on every read; result_tv is not included.
     */
    val textViewList: List<TextView>
        get() = listOf<TextView>(findViewById<DmtTextView>(R.id.default_btn))

    /**
     * Restores result_btn to the correct-label background, the same one playResultAnimation uses.
     */
    fun resetResultViews() {
        findViewById<DmtTextView>(R.id.right_answer_tag).setVisibleOrGone()
        findViewById<FrameLayout>(R.id.result_btn).setVisibleOrGone()
        findViewById<FrameLayout>(R.id.result_btn).background =
            ContextCompat.getDrawable(context, R.drawable.bg_rank_correct_label_offset_pad)

    }

    /**
     * The size is in pixels, so callers convert dp or sp first; both views get it so the default
     * and result states match.
     */
    fun setOptionTextSize(size: Float) {
        findViewById<DmtTextView>(R.id.result_tv).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        findViewById<DmtTextView>(R.id.default_btn).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * The same text goes into both views, so the option reads the same before and after its result
     * is shown.
     */
    fun setOptionText(text: String) {
        findViewById<DmtTextView>(R.id.result_tv).setText(text)
        findViewById<DmtTextView>(R.id.default_btn).setText(text)

    }

    /**
     * No animation runs here; isCorrect only picks drawables: true gives the correct icon and
     * bg_rank_correct_label_offset_pad, false gives the wrong icon and bg_rank_wrong_label_pad.
     */
    fun showCompetitorResult(isCorrect: Boolean) {
        findViewById<FrameLayout>(R.id.result_btn).setVisibleOrGone()
        findViewById<View>(R.id.competitor_result_v).setVisibleOrGone()
        findViewById<View>(R.id.competitor_result_v).background =
            ContextCompat.getDrawable(context, if (isCorrect) R.drawable.ic_option_correct_pad else R.drawable.ic_option_wrong_pad)
        findViewById<View>(R.id.iconView).setVisibleOrGone()

        findViewById<FrameLayout>(R.id.result_btn).background =
            ContextCompat.getDrawable(
                context,
                if (isCorrect) R.drawable.bg_rank_correct_label_offset_pad else R.drawable.bg_rank_wrong_label_pad
            )

    }

    /**
     * The wrong-answer drawables are set whatever the answer; block is handed to AnimatorWrapper
     * together with the combined animator.
     */
    fun playSelfResultAnimation(owner: LifecycleOwner?, block: () -> Unit) {
        findViewById<FrameLayout>(R.id.result_btn).setVisibleOrGone()
        findViewById<View>(R.id.ivStar).setVisibleOrGone()
        findViewById<View>(R.id.self_result_v).setVisibleOrGone()
        findViewById<View>(R.id.self_result_v).background =
            ContextCompat.getDrawable(context, R.drawable.ic_option_wrong_pad)

        findViewById<FrameLayout>(R.id.result_btn).background =
            ContextCompat.getDrawable(context, R.drawable.bg_rank_wrong_label_pad)
        val animSelf =
            ResultAnimations.createResultAnimator(
                findViewById(R.id.default_btn),
                findViewById(R.id.result_btn),
                findViewById(R.id.self_result_v)
            )
        val negativeAnim = createLottieAnimator(findViewById<LottieAnimationView>(R.id.lottie_player), 80, 0, 30, 0 ) {
            // Listeners left on the shared lottie_player by an earlier play are cleared first.
            removeAllAnimatorListeners()
            loop(true)
            setAnimation("lottie_radio_qa_negative_feedback/lottie_negative_feedback.json")
            setImageAssetsFolder("lottie_radio_qa_negative_feedback/images/")
        }
        val animator = AnimatorSet().apply {
            // playTogether starts the result animator and the Lottie animator at the same moment.
            playTogether(animSelf, negativeAnim)
        }
        AnimatorWrapper(owner, animator) { block() }.start()
        // Runs after start; when no ttsPlayer has been set, nothing happens.
        ttsPlayer?.removeFocusListener()
    }

    /**
     * The parameter order differs from playSelfResultAnimation, with block first; idx chooses the
     * image set, so idx 3 gives images_3 and idx 0 or 6 gives images_1.
     */
    fun playResultAnimation(block: () -> Unit, owner: LifecycleOwner?, idx: Int) {
        findViewById<FrameLayout>(R.id.result_btn).setVisibleOrGone()
        findViewById<View>(R.id.ivStar).setVisibleOrGone()
        findViewById<View>(R.id.self_result_v).setVisibleOrGone()
        findViewById<View>(R.id.self_result_v).background =
            ContextCompat.getDrawable(context, R.drawable.ic_option_correct_pad)

        findViewById<FrameLayout>(R.id.result_btn).background =
            ContextCompat.getDrawable(context, R.drawable.bg_rank_correct_label_offset_pad)
        val animSelf =
            ResultAnimations.createResultAnimator(
                findViewById(R.id.default_btn),
                findViewById(R.id.result_btn),
                findViewById(R.id.self_result_v)
            )
        val positiveAnim = createLottieAnimator(findViewById<LottieAnimationView>(R.id.lottie_player), 110, 0, 60 , 0) {
            removeAllAnimatorListeners()
            // Picks the image set by index; anything outside 2..5 falls back to the first set
            setImageAssetsFolder( when(idx) {
                2 -> "lottie_radio_qa_positive_feedback/images_2/"
                3 -> "lottie_radio_qa_positive_feedback/images_3/"
                4 -> "lottie_radio_qa_positive_feedback/images_4/"
                5 -> "lottie_radio_qa_positive_feedback/images_5/"
                else -> "lottie_radio_qa_positive_feedback/images_1/"
            })
            setAnimation("lottie_radio_qa_positive_feedback/lottie_positive_feedback.json")
        }
        val animator = AnimatorSet().apply {
            playTogether(animSelf, positiveAnim)
        }

        // The same wrapper path as the self animation, but it plays the positive feedback
        // animation.
        AnimatorWrapper(owner, animator) { block() }.start()
        ttsPlayer?.removeFocusListener()
    }

    init {
        // Turned off so that right_answer_tag, which gets a negative top margin below, can draw
        // above this view's bounds.
        clipChildren = false
        // This must come before any findViewById here or in the methods, because every id is in
        // this layout.
        FrameLayout.inflate(context, R.layout.layout_pk_result_pad, this)
        findViewById<DmtTextView>(R.id.right_answer_tag).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = findViewById<DmtTextView>(R.id.right_answer_tag).height
                // A height of zero means the tag has not been laid out yet, so the listener stays
                // registered for the next pass.
                if(height == 0) {
                    return
                }
                // Moves the tag up by its own measured height once it has been laid out
                findViewById<DmtTextView>(R.id.right_answer_tag).modifyMarginParams {
                    // For example, a 40px tag at density 2 gives topMargin = -40 - 4 = -44.
                    topMargin = -height - DensityUtils.dpToPx(2)
                }
                // Removed after the first non-zero height, so the margin is set only once.
                findViewById<DmtTextView>(R.id.right_answer_tag).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

}
