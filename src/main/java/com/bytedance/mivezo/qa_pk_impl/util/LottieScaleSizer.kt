/*
 * Changes layout params so width and height become the lottie dimension resources multiplied by
 * scale, cut toward zero. For example, 200px at 0.69 becomes 138px.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.view.ViewGroup
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.ultraman.utils.getAppContext

class LottieScaleSizer(private val scale: Float) :
    (ViewGroup.LayoutParams) -> Unit {
    override fun invoke(params: ViewGroup.LayoutParams) {
        with(params) {
            width = (getAppContext().resources.getDimensionPixelSize(R.dimen.qa_player_answer_lottie_width) * scale).toInt()
            height = (getAppContext().resources.getDimensionPixelSize(R.dimen.qa_player_answer_lottie_height) * scale).toInt()
        }
    }
}
