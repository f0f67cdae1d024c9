/*
 * Supplies the section for radio-style questions: createSection ignores the question and builds a
 * RadioQASection around the judge controller, unless a registered hotfix patch handles the call
 * first.
 */
package com.bytedance.mivezo.qa_pk_impl.section.radio_qa

import com.bytedance.ultraman.qa_pk_impl.section.radio_qa.RadioQASection
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.mivezo.qa_pk_impl.section.base.AbsPKSection
import com.bytedance.mivezo.qa_pk_impl.section.base.SectionFactory

class RadioQASectionFactory : SectionFactory {
    override fun createSection(pkEnv: PKJudgeController, question: PKQuestion?): AbsPKSection {
        // Each method here first asks PatchProxy; when it reports the call as supported, the
        // patch's result replaces the normal body.
        val result = PatchProxy.proxy(arrayOf<Any?>(pkEnv, question), this, changeRedirect, false,
                    10731)
        if (result.isSupported) {
            return result.result as AbsPKSection
        }
        return RadioQASection(pkEnv)
    }

    companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
