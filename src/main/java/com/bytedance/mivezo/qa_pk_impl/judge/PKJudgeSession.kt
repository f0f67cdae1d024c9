/*
 * Keeps track of each role's answers during one PK match and scores them against the questions
 * list. Callers fill the questions list first. Answers then come in through submitAnswer for the
 * local role, or submitRoleAnswer for any other role. Both paths go through recordAnswer, which
 * builds a PKRoleAnswer, appends it to that role's RoleProgress and pushes the list to its
 * LiveData. The count and map queries read those stored answers.
 */
package com.bytedance.mivezo.qa_pk_impl.judge

import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKQuestionAnswer

class PKJudgeSession(
    roleIdxList: List<Int>,
    private val selfRoleIdx: Int
) : PKJudgeCounter {

    val questions = mutableListOf<PKQuestion>()

    override val questionCount: Int
        get() = questions.size

    private val roleStates = mutableMapOf<Int, RoleProgress>()

    /**
     * selfRoleIdx always gets an entry. If it also appears in roleIdxList, or an index repeats,
     * the same key is simply overwritten with a fresh RoleProgress.
     */
    init {
        roleIdxList.forEach { roleStates[it] = RoleProgress() }
        roleStates[selfRoleIdx] = RoleProgress()
    }

    fun getRoleState(roleIdx: Int) = roleStates[roleIdx]

    fun submitAnswer(pkAnswer: PKQuestionAnswer, block: (Boolean) -> Unit) {
        recordAnswer(selfRoleIdx, pkAnswer, block)
    }

    fun submitRoleAnswer(roleIdx: Int, pkAnswer: PKQuestionAnswer, block: (Boolean) -> Unit) {
        recordAnswer(roleIdx, pkAnswer, block)
    }

    private fun recordAnswer(roleIdx: Int, answer: PKQuestionAnswer, block: ((Boolean) -> Unit)?) {
        // An unknown roleIdx throws. While questions is still empty, answeredCount 0 equals size
        // 0, so every answer is dropped.
        val selfRoleProgress = roleStates[roleIdx] ?: throw IllegalArgumentException("no data fit roleIdx")
        // Once every question has an answer, further answers are ignored
        if (selfRoleProgress.answeredCount == questions.size) return
        // The count goes up once per call, not once per distinct question: with 3 questions, the
        // fourth call for a role is ignored.
        selfRoleProgress.answeredCount =selfRoleProgress.answeredCount + 1
        // This is null when the question id is not in questions or when none of its options is
        // marked right.
        val rightOption = questions.firstOrNull { it.questionId == answer.questionId }?.options?.firstOrNull {
            it.isRight
        }?.optionId
        val isRight = answer.selectedOptionId == rightOption
        // roundScore is what the role earns: the question's score if right, otherwise 0.
        val roundScore = if (isRight) {
            questions
                .firstOrNull { it.questionId == answer.questionId }
                ?.questionScore ?: 0
        } else 0

        // score is the question's full value whatever the outcome. With questionScore 10 and a
        // wrong pick, the copied answer gets score 10 while roundScore is 0.
        val score = questions.firstOrNull { it.questionId == answer.questionId }?.questionScore ?: 0

        val roleAnswer = PKRoleAnswer(
            answer.copy(isRight = isRight, score = score),
            isRight,
            roundScore
        )
        selfRoleProgress.answers.add(roleAnswer)

        // LiveData.setValue must run on the main thread, so recordAnswer has the same requirement.
        // The same mutable list instance is posted each time.
        selfRoleProgress.answersLiveData.value = selfRoleProgress.answers
        block?.invoke(isRight)
    }

    fun getAnswerMap(roleIdx: Int): Map<String, PKQuestionAnswer> {
        val selfRoleProgress = roleStates[roleIdx]
        // associate keeps the last answer for a repeated questionId. An unknown role gives an
        // empty map.
        return selfRoleProgress?.answers?.associate { it.questionAnswer.questionId to it.questionAnswer }
            ?: emptyMap()
    }

    /**
     * Counts the stored answers marked right. An unknown role gives 0.
     */
    fun getCorrectCount(roleIdx: Int) : Int {
        var count = 0
        val selfRoleProgress = roleStates[roleIdx]
        selfRoleProgress?.answers?.forEach {
            if (it.isRight) count += 1
        }
        return count
    }

    val selfRoleState get() = roleStates[selfRoleIdx]

    /**
     * Same count as getCorrectCount(selfRoleIdx).
     */
    val selfCorrectCount: Int
        get() {
            var count = 0
            roleStates[selfRoleIdx]?.answers?.forEach {
                if (it.isRight) count++
            }
            return count
        }

    val selfAnswerMap get() = roleStates[selfRoleIdx]?.answers?.associate { it.questionAnswer.questionId to it.questionAnswer } ?: emptyMap()
}
