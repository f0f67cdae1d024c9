/*
 * Carries the PK result screen's data, passed to PKResultFragment as a Gson JSON string.
 */
package com.bytedance.mivezo.qa_pk_impl.pk_result

import androidx.annotation.Keep
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.qa_pk_api.model.PKMobData
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKUser
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo

@Keep
data class PKResultData constructor(val pkMobData: PKMobData?, val albumId: String?, val sectionId: String?, val sessionId: String?, val selfAnswerInfo: PkUserAnswerInfo?, val competitorAnswerInfo: PkUserAnswerInfo?, val selfUser: PKUser?, val competitorUser: PKUser?, val questions: List<PKQuestion>?, val answeredCount: Int) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
