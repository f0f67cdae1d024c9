/*
 * Holds one PK round's setup as a JSON object, which the fragment parses with Gson and passes to
 * the director as session ids and timings, both players, and the questions with the competitor's
 * answers.
 */
package com.bytedance.mivezo.qa_pk_impl.pk_process

import androidx.annotation.Keep

import com.bytedance.mivezo.qa_pk_api.model.PKMobData
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKUser
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo

@Keep
data class PKProcessData(
    val mobData: PKMobData?,
    val albumId: String,
    val sectionId: String,
    val sessionId: String,
    val self: PKUser?,
    val competitor: PKUser?,
    val questions: List<PKQuestion>?,
    val competitorAnswerInfo: PkUserAnswerInfo?,
    val apiDuration: Long? = null,
    val startDuration: Long? = null,
    val isFromEntrance: Boolean = false
) {
}
