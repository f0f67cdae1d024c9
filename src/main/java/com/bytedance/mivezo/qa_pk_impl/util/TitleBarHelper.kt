/*
 * Moves the title bar below the status bar and makes the back view reset the controller, or start
 * it when resetOnBack is false.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.view.View
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.ultraman.utils.modifyMarginParams

object TitleBarHelper {

    fun setupTitleBar(titleBar: View, backIv: View, pkEnv: PKJudgeController, resetOnBack: Boolean = true) {
        titleBar.modifyMarginParams(TitleBarTopMarginSetter)
        backIv.setOnClickListener(BackClickListener(resetOnBack, pkEnv))
    }
}
