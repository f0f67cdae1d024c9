/*
 * Drives a PK round's result screen by loading the match from the network and submitting the
 * player's answers, and it exposes each call's progress to observers as LiveData integer codes.
 * requestPk runs the match request on an IO thread and posts its code and response on the main
 * thread. submitPk records the players, questions and answers, builds a SubmitPKRequest and passes
 * it to quickRequest together with the shared SubmitCallback. That callback checks the network and
 * the request fields before sending, and on success it fills bestNum, totalNum and trophy, updates
 * the data stored by PKServiceProxy and posts a PKResultSubmitEvent. clear, which onCleared also
 * runs, disposes the Rx subscriptions.
 */
package com.bytedance.mivezo.qa_pk_impl.pk_result

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.bytedance.ultraman.generalcard.request.RequestCallback
import com.bytedance.mivezo.generalcard.request.quickRequest
import com.bytedance.mivezo.qa_pk_api.PKServiceProxy
import com.bytedance.mivezo.qa_pk_api.event.PKResultSubmitEvent
import com.bytedance.mivezo.qa_pk_api.model.PKMobData
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo
import com.bytedance.mivezo.qa_pk_impl.api.PKApiAccessor
import com.bytedance.mivezo.qa_pk_impl.model.PKRequest
import com.bytedance.mivezo.qa_pk_impl.model.PKResponse
import com.bytedance.mivezo.qa_pk_impl.model.SubmitPKRequest
import com.bytedance.mivezo.qa_pk_impl.model.SubmitPKResponse
import com.bytedance.mivezo.qa_pk_impl.util.PkResponseChecker
import com.bytedance.ultraman.utils.getAppContext
import com.ss.android.common.network.NetworkUtils
import com.ss.android.ugc.aweme.utils.AppLogger
import com.ss.android.ugc.aweme.utils.EventBusHelper

class PKResultVM : ViewModel() {

    companion object {
        /**
         * Scoped to the given fragment, so repeated calls for the same fragment return the same
         * instance, and its state survives configuration changes.
         */
        fun obtain(fragment: Fragment): PKResultVM {
            return ViewModelProvider(fragment).get(PKResultVM::class.java)
        }
    }

    /**
     * 提交状态：1 提交中，0 成功，-2 无网络，-3 失败
     */
    private val submitResultState = MutableLiveData<Int>()

    /**
     * Read-only view of submitResultState for observers, and only this class writes the codes.
     */
    val submitResultLive: LiveData<Int> = submitResultState

    /**
     * 请求状态：1 请求中，0 成功，-2 失败
     */
    private val pkResponseState = MutableLiveData<Pair<Int, PKResponse?>>()

    /**
     * Emits pairs of a state code and a response, and the response is non-null only together with
     * code 0.
     */
    val pkResponseLive: LiveData<Pair<Int, PKResponse?>> = pkResponseState

    private var submitDisposable: Disposable? = null

    private var pkDisposable: Disposable? = null

    private var submitRequest: SubmitPKRequest? = null

    private var userAnswerInfo: PkUserAnswerInfo? = null

    private var extraAnswerInfo: PkUserAnswerInfo? = null

    private var questionList: List<PKQuestion>? = null

    /**
     * Set by submitPk with null mapped to an empty string, and read by SubmitCallback when it
     * builds the event and the stored result data.
     */
    var selfId: String = ""
        private set

    private var opponentId: String = ""

    /**
     * bestNum, totalNum and trophy are filled by SubmitCallback.onSuccess and default to 0 when
     * the response or its data is missing. They stay null until a submit succeeds or a setter is
     * called.
     */
    var bestNum: Int? = null
        private set

    var totalNum: Int? = null
        private set

    var trophy: Int? = null
        private set

    private val submitCallback = SubmitCallback()

    fun setBestNum(num: Int?) {
        bestNum = num
    }

    fun setTotalNum(num: Int?) {
        totalNum = num
    }

    fun setTrophy(t: Int?) {
        trophy = t
    }

    private var pkResult: PKMobData? = null

    fun setPkResult(pkMobData: PKMobData?) {
        pkResult = pkMobData
    }

    override fun onCleared() {
        super.onCleared()
        clear()
    }

    /**
     * Disposes only subscriptions that are still live, so a later call skips the ones already
     * disposed.
     */
    fun clear() {
        submitDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        pkDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun requestPk(selfId: String?, opponentId: String?) {
        // Returns without any state change when either id is null, so observers get nothing for
        // that call.
        if (selfId == null || opponentId == null) return
        // Ignores a new call while a request is still in flight with code 1, so only one match
        // request runs at a time.
        if (pkResponseState.value?.first == 1) return

        pkResponseState.value = 1 to null

        pkDisposable = PKApiAccessor.api
                .requestPK(PKRequest(selfId, opponentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<PKResponse> {
                    // A response with statusCode 0 still counts as a failure (-2) unless
                    // PkResponseChecker also accepts it.
                    if (it.statusCode == 0
                            && PkResponseChecker.isValidResponse(it)) {
                        pkResponseState.value = 0 to it
                    } else {
                        pkResponseState.value = -2 to null
                    }
                }, Consumer<Throwable> {
                    pkResponseState.value = -2 to null
                })
    }

    /**
     * 提交PK结果
     */
    fun submitPk(
        selfId: String?,
        opponentId: String?,
        mySelfAnswer: PkUserAnswerInfo?,
        sessionId: String?,
        savedInstanceState: Bundle?,
        questions: List<PKQuestion>?,
        opponentAnswer: PkUserAnswerInfo?
    ) {

        // With a saved bundle, the earlier outcome is restored from "key_submit_result" and no new
        // request is sent.
        if (savedInstanceState != null) {
            val result = savedInstanceState.getInt("key_submit_result")
            submitResultState.value = result
            return
        }

        val current = submitResultState.value
        // A submission that is already in flight with code 1 blocks a second one.
        if (current != null && current == 1) {
            return
        }

        submitResultState.value = 1
        // The raw nullable ids go into the request, while the ids kept here fall back to an empty
        // string.
        this.selfId = selfId ?: ""
        this.opponentId = opponentId ?: ""
        this.questionList = questions
        this.userAnswerInfo = mySelfAnswer
        this.extraAnswerInfo = opponentAnswer
        val request = SubmitPKRequest(
            selfId,
            opponentId,
            mySelfAnswer,
            sessionId,
            opponentAnswer?.score ?: 0
        )
        submitRequest = request
        AppLogger.info("PKResultVM", request.toString())
        quickRequest(PKApiAccessor.api.requestSubmitPK(request), submitCallback)
    }

    private inner class SubmitCallback : RequestCallback<SubmitPKResponse> {

        /**
         * Leaves submitResultState unchanged, because the success code 0 is set in onData.
         */
        override fun onSuccess(response: SubmitPKResponse?) {
            val data = response?.data
            setTrophy(data?.trophy ?: 0)
            setBestNum(data?.bestNum ?: 0)
            setTotalNum(data?.totalNum ?: 0)
            AppLogger.info("PKResultVM", "handle success: $data")

            val event = PKResultSubmitEvent(
                selfId,
                opponentId,
                data?.attendedCount ?: 0,
                data?.bestScore ?: 0,
                data?.curTotalScore ?: 0,
                data?.pkStatus ?: 0,
                data?.scoreStatus ?: 0,
                data?.bestNum ?: 0,
                data?.totalNum ?: 0,
                data?.trophy ?: 0
            )

            // If nothing is stored for selfId, copy is skipped and null is passed to
            // storePkResultData. The stored data is updated before the event is posted.
            val pkResultData = PKServiceProxy.fetchPkResultData(selfId)
            PKServiceProxy.storePkResultData(
                selfId,
                pkResultData?.copy(
                    data?.attendedCount ?: 0,
                    2,
                    data?.bestScore ?: 0,
                    data?.curTotalScore ?: 0,
                    data?.pkStatus ?: 0,
                    data?.scoreStatus ?: 0,
                    data?.bestNum ?: 0,
                    data?.totalNum ?: 0,
                    1
                )
            )

            AppLogger.info("PKResultVM", "send event: $event")
            EventBusHelper.post(event)
        }

        override fun onFailure(t: Throwable) {
            AppLogger.error("PKResultVM", t.message ?: "")
            // A failure during the call reports -3, the same code that isEnabled uses for a
            // rejected request.
            submitResultState.value = -3
        }

        override fun onData(response: SubmitPKResponse?) {
            submitResultState.value = 0
        }

        override fun isEnabled(): Boolean {
            // The network is checked first, so with no connection the code is -2 even if the
            // request is also invalid.
            if (!NetworkUtils.isNetworkAvailable(getAppContext())) {
                submitResultState.value = -2
                return false
            }
            val request = submitRequest
            // A missing request, a blank albumId or sectionId, or a null answerInfo reports -3 and
            // stops the send.
            if (request == null
                || request.albumId.isNullOrBlank()
                || request.sectionId.isNullOrBlank()
                || request.answerInfo == null
            ) {
                submitResultState.value = -3
                return false
            }
            return true
        }
    }
}
