/*
 * Click handler for a back view that calls reset or start on the shared PKJudgeController, chosen
 * once when the handler is built.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.view.View
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.ultraman.utils.isDebounced

class BackClickListener(private val resetOnBack: Boolean, private val pkEnv: PKJudgeController) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // A null result from isDebounced drops the click.
        if (v.isDebounced() == null) {
            return
        }
        if (resetOnBack) {
            pkEnv.reset()
        } else {
            pkEnv.start()
        }
    }
}
