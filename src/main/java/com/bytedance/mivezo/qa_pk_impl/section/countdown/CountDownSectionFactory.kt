/*
 * Creates a new CountDownSection on every call, passing only the controller; the question argument
 * is not used.
 */
package com.bytedance.mivezo.qa_pk_impl.section.countdown

import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.mivezo.qa_pk_impl.section.base.AbsPKSection
import com.bytedance.mivezo.qa_pk_impl.section.base.SectionFactory

class CountDownSectionFactory : SectionFactory {
    override fun createSection(pkEnv: PKJudgeController, question: PKQuestion?): AbsPKSection {
        return CountDownSection(pkEnv)
    }
}
