/*
 * Reads a PKResultData stored as Gson JSON under "extra_pk_result_data" in the arguments, binds it
 * to the views and asks the view model to submit it. The view model's two live values drive the
 * rest. pkResponseLive opens the next PK process page and closes this activity when a replay
 * request reaches state 0. submitResultLive shows a network toast on -2. The submit state is
 * written to the saved instance state, which submitPk receives when the page is rebuilt.
 */
package com.bytedance.mivezo.qa_pk_impl.pk_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.qa_pk_api.PKServiceProxy
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.qa_pk_impl.util.ImageHelper
import com.bytedance.mivezo.qa_pk_impl.widget.PKAnswerIndicatorView
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.isDebounced
import com.google.gson.Gson

/**
 * The PK result: both players with their scores and answers, the outcome, and the buttons to play
 * again or leave. The result is submitted once when the page opens.
 */
class PKResultFragment : KyBaseFragment() {

    private val viewModel by lazy { PKResultVM.obtain(this) }

    private var resultData: PKResultData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_pk_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument leaves data null; each use below then falls back to 0, empty text or
        // a skipped action.
        val data = arguments?.getString("extra_pk_result_data")?.let { Gson().fromJson(it, PKResultData::class.java) }
        resultData = data
        viewModel.setPkResult(data?.pkMobData)
        bindResult(view, data)

        view.findViewById<View>(R.id.pk_result_leave_btn).setOnClickListener {
            activity?.finish()
        }
        view.findViewById<View>(R.id.pk_result_again_btn).setOnClickListener {
            // A null from isDebounced() drops the click.
            it.isDebounced() ?: return@setOnClickListener
            viewModel.requestPk(data?.albumId, data?.sectionId)
        }
        viewModel.pkResponseLive.observe(viewLifecycleOwner, Observer { (state, response) ->
            when (state) {
                // Both ids must be present, otherwise the state is ignored and the page stays; a
                // missing session id is passed as an empty string. States other than 0 and -2 are
                // ignored.
                0 -> {
                    val albumId = data?.albumId ?: return@Observer
                    val sectionId = data.sectionId ?: return@Observer
                    PKServiceProxy.openPKProcessPage(
                        view, albumId, sectionId, response?.data?.sessionId ?: "",
                        response?.data?.self, response?.data?.competitor, response?.data?.questions,
                        response?.data?.competitorAnswerInfo, data.pkMobData, activity
                    )
                    activity?.finish()
                }
                -2 -> ToastHelper.showToast(R.string.network_exception)
            }
        })
        viewModel.submitResultLive.observe(viewLifecycleOwner, Observer { state ->
            if (state == -2) {
                ToastHelper.showToast(R.string.network_exception)
            }
        })
        // On a rebuild, savedInstanceState carries the key_submit_result value written by
        // onSaveInstanceState.
        viewModel.submitPk(
            data?.albumId, data?.sectionId, data?.selfAnswerInfo, data?.sessionId,
            savedInstanceState, data?.questions, data?.competitorAnswerInfo
        )
    }

    private fun bindResult(view: View, data: PKResultData?) {
        // A missing score counts as 0, so self 3 with no competitor info shows a win.
        val selfScore = data?.selfAnswerInfo?.score ?: 0
        val competitorScore = data?.competitorAnswerInfo?.score ?: 0
        view.findViewById<DmtTextView>(R.id.pk_result_title).setText(
            when {
                selfScore > competitorScore -> R.string.qa_pk_result_win
                selfScore < competitorScore -> R.string.qa_pk_result_lose
                else -> R.string.qa_pk_result_draw
            }
        )
        view.findViewById<DmtTextView>(R.id.self_nick_tv).text = data?.selfUser?.name.orEmpty()
        view.findViewById<DmtTextView>(R.id.competitor_nick_tv).text = data?.competitorUser?.name.orEmpty()
        view.findViewById<DmtTextView>(R.id.self_score_tv).text = selfScore.toString()
        view.findViewById<DmtTextView>(R.id.competitor_score_tv).text = competitorScore.toString()
        ImageHelper.loadImage(view.findViewById<SmartImageView>(R.id.self_avatar_iv), data?.selfUser?.cover, "pk_result_avatar")
        ImageHelper.loadImage(view.findViewById<SmartImageView>(R.id.competitor_avatar_iv), data?.competitorUser?.cover, "pk_result_avatar")
        val questions = data?.questions.orEmpty()
        // One entry per question, in question order; each answer is looked up by questionId in
        // that side's competitorAnswers map, and an absent or not-right answer shows as wrong.
        // Example: three questions with only the second right give false, true, false.
        view.findViewById<PKAnswerIndicatorView>(R.id.self_answer_indicator).setAnswers(
            questions.map { data?.selfAnswerInfo?.competitorAnswers?.get(it.questionId)?.isRight == true }, questions.size
        )
        view.findViewById<PKAnswerIndicatorView>(R.id.competitor_answer_indicator).setAnswers(
            questions.map { data?.competitorAnswerInfo?.competitorAnswers?.get(it.questionId)?.isRight == true }, questions.size
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only once submitResultLive holds a value.
        viewModel.submitResultLive.value?.let { outState.putInt("key_submit_result", it) }
    }
}
