/*
 * Builds a section from the judge controller and an optional question; implementations may ignore
 * either argument.
 */
package com.bytedance.mivezo.qa_pk_impl.section.base

import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController

interface SectionFactory {
    fun createSection(
        pkEnv: PKJudgeController, question: PKQuestion?
    ): AbsPKSection
}
