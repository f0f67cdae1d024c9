/*
 * Supplies MatchSection through SectionFactory. The question argument is ignored, and each call
 * builds a new section bound to the given controller.
 */
package com.bytedance.mivezo.qa_pk_impl.section.match

import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.mivezo.qa_pk_impl.section.base.AbsPKSection
import com.bytedance.mivezo.qa_pk_impl.section.base.SectionFactory

class MatchSectionFactory : SectionFactory {
    override fun createSection(pkEnv: PKJudgeController, question: PKQuestion?): AbsPKSection {
        return MatchSection(pkEnv)
    }
}
