/*
 * Runs one answer-PK round inside a FragmentActivity: questions go into a PKSectionManager as at
 * most five question sections, the player's answers and the competitor's prerecorded answers go
 * into a two-role PKJudgeSession, and running totals are published through two LiveData values.
 * When the section queue runs out, the activity finishes and PKResultActivity opens with both
 * players' totals. The director observes the activity lifecycle. A pause of more than ten seconds
 * on a question section brings up a restart dialog, which requests a new PK and opens the next
 * process page. Both navigation paths check inBackground and store a pending flag, so a navigation
 * asked for while paused is replayed in onResume.
 */
package com.bytedance.ultraman.qa_pk_impl.judge

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.bytedance.mivezo.qa_pk_api.PKServiceProxy
import com.bytedance.mivezo.qa_pk_api.event.PKFlagHolder
import com.bytedance.mivezo.qa_pk_api.model.PKMobData
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKQuestionAnswer
import com.bytedance.mivezo.qa_pk_api.model.PKUser
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo
import com.bytedance.ultraman.qa_pk_impl.R
import com.bytedance.mivezo.qa_pk_impl.animation.ResultAnimations2
import com.bytedance.mivezo.qa_pk_impl.api.PKApiAccessor
import com.bytedance.mivezo.qa_pk_impl.judge.JudgeResult
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeSession
import com.bytedance.mivezo.qa_pk_impl.judge.UserAnswerInfo
import com.bytedance.mivezo.qa_pk_impl.model.PKRequest
import com.bytedance.mivezo.qa_pk_impl.model.PKResponse
import com.bytedance.mivezo.qa_pk_impl.music.PKProcessMusicPlayer
import com.bytedance.mivezo.qa_pk_impl.pk_process.PKProcessData
import com.bytedance.mivezo.qa_pk_impl.pk_result.PKResultActivity
import com.bytedance.mivezo.qa_pk_impl.section.PKSectionManager
import com.bytedance.mivezo.qa_pk_impl.section.base.AbsPKSection
import com.bytedance.mivezo.qa_pk_impl.section.base.SectionFactory
import com.bytedance.ultraman.qa_pk_impl.section.radio_qa.RadioQASection
import com.bytedance.mivezo.qa_pk_impl.util.ActivityScreenshotHelper
import com.bytedance.mivezo.qa_pk_impl.util.DialogHelper
import com.bytedance.mivezo.qa_pk_impl.util.PkResponseChecker
import com.bytedance.mivezo.tracker.events.DevUserPerceptibleTracker
import com.bytedance.mivezo.tracker.events.LeavePkRestartTracker
import com.bytedance.mivezo.tracker.events.QuitPkClickTracker
import com.bytedance.mivezo.uikits.StatusBarHelper
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.ultraman.utils.findLifecycleOwner
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.mivezo.utils.track.buildTrackRoute
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.google.gson.Gson
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import kotlin.math.abs
import kotlin.math.min
import kotlin.random.Random
import kotlin.jvm.internal.Ref

/**
 * 答题导演
 */
class SimplePKDirector(
  override val activity: FragmentActivity?,
  private val mobContainer: View
) : LifecycleObserver, PKJudgeController {

  /**
   * Values written as "type" in the track model; quitType starts as FINISHED_QUIT and becomes
   * TEMPORARY_QUIT only when the player leaves through start() or the exit dialog.
   */
  companion object {
    private const val TEMPORARY_QUIT = "temporary_quit"
    private const val FINISHED_QUIT = "finished_quit"
  }

  /**
   * The player is tied to the activity's lifecycle owner when it is created; if activity is null,
   * a null owner is passed.
   */
  private val musicPlayerLazy = lazyValue {
    PKProcessMusicPlayer().apply {
      attachLifecycleOwner(activity?.let { findLifecycleOwner(it) })
    }
  }
  private val musicPlayer: PKProcessMusicPlayer
    get() = musicPlayerLazy.value
  /**
   * The time-left value is Random.nextDouble(2.0, 4.0) scaled to milliseconds. A draw of 2.5 gives
   * 2500, so the range is 2000 up to just under 4000.
   */
  private val durationProvider = lazyValue { (Random.nextDouble(2.0, 4.0) * 1000).toLong() }
  private val durationMillis: Long
    get() = durationProvider.value

  /**
   * Two roles, 0 and 1. The code treats role 0 as the player (selfRoleState, getRoleState(0)) and
   * role 1 as the competitor throughout.
   */
  private val questionPool = PKJudgeSession(listOf(0, 1), 0)
  /**
   * Same list object as questionPool.questions, so questions appended in loadQuestions show up
   * here too.
   */
  val questions: List<PKQuestion> = questionPool.questions
  val selfLiveData = MutableLiveData<UserAnswerInfo>()
  val competitorLiveData = MutableLiveData<UserAnswerInfo>()

  var sectionController: PKSectionManager? = null
  var sectionMap: Map<Int, SectionFactory>? = null
  var albumInfo: PKMobData? = null
  private var loadingAnimator: Animator? = null
  private var pkPageOpened = false
  /**
   * Counts only answers with a non-empty selected option, so skipped questions are not counted,
   * while answeredIds still records them.
   */
  private var answerCount = 0
  private var apiDuration: Long? = null
  private var startTime: Long? = null
  private var elapsedTime: Long? = null
  private var requestStartTime: Long? = null
  private var selfUser: PKUser? = null
  private var competitorUser: PKUser? = null
  private var competitorAnswerInfo: PkUserAnswerInfo? = null
  private var timerDisposable: Disposable? = null
  private var inBackground = false
  /**
   * Set when the section queue finishes. navigateToResult returns early in the background, and
   * onResume calls it again while this flag is true.
   */
  private var pendingResultNavigation = false
  /**
   * With pendingResponse, holds an openResultPage call made in the background until onResume
   * replays it.
   */
  private var pendingResultUpdate = false
  private var pendingResponse: PKResponse? = null
  /**
   * Zero means "no timeout check". It is set only when the pause happens on a question section (id
   * 3), or when a question section is shown while in the background.
   */
  private var pauseTimestamp = 0L
  private var dialog: Dialog? = null
  private var quitType = FINISHED_QUIT
  private var status: JudgeResult = JudgeResult.NONE
  private var albumId = ""
  private var sectionId = ""
  private var sessionId = ""

  /**
   * Per-question guards, so a repeated submission for the same questionId is ignored rather than
   * scored twice.
   */
  private val answeredIds = mutableSetOf<String>()
  private val competitorAnsweredIds = mutableSetOf<String>()

  init {
    // Registering as an observer is what makes the @OnLifecycleEvent methods below run. Without an
    // activity or owner, none of them fire.
    activity?.let {
      val owner = findLifecycleOwner(it)
      owner?.lifecycle?.addObserver(this)
    }
    // The builder reads albumInfo, quitType, score, quit question number and answer count for the
    // page's track model.
    mobContainer.setTrackModel(createTrackModel {
      put("event_module", "pk_answer_page")
      put("section_id", albumInfo?.sectionId)
      put("album_id", albumInfo?.albumId)
      put("album_title", albumInfo?.albumTitle)
      put("type", quitType)
      put("score", calculateScore().toString())
      put("quit_question_num", calculateQuitQuestionNum().toString())
      put("answer_num", answerCount)
    })
  }

  /**
   * Stores the identifiers that are later passed to PKRequest, PKResultActivity and the process
   * page. Call it before any navigation, or empty ids are sent.
   */
  fun initSession(
    albumId: String,
    sectionId: String,
    sessionId: String,
    apiDuration: Long?,
    startTime: Long?
  ) {
    this.albumId = albumId
    this.sectionId = sectionId
    this.sessionId = sessionId
    this.apiDuration = apiDuration
    this.startTime = startTime
  }

  /**
   * Seeds both LiveData values with a score of 0 and whatever answers the session already holds
   * for each role.
   */
  fun setPlayers(selfUser: PKUser?, competitorUser: PKUser?) {
    this.selfUser = selfUser
    this.competitorUser = competitorUser
    selfLiveData.value =
      UserAnswerInfo(0, selfUser, questionPool.selfRoleState?.answers)
    competitorLiveData.value =
      UserAnswerInfo(0, competitorUser, questionPool.getRoleState(1)?.answers)
  }

  /**
   * Does nothing on a null list. Otherwise it appends the questions, installs the section-shown
   * listener, and queues sections in order. Sections 2 and 1 are queued first unless firstVideo is
   * set, then up to five question sections, and then showing starts. The completion callback of
   * showNextSection triggers the result navigation.
   */
  fun loadQuestions(list: List<PKQuestion>?, pkUserAnswerInfo: PkUserAnswerInfo?, firstVideo: Boolean) {
    if (list != null) {
      questionPool.questions.addAll(list)
      competitorAnswerInfo = pkUserAnswerInfo
      sectionController?.setOnSectionShownListener { sectionId ->
        when (sectionId) {
          // question section
          3 -> {
            // A question shown while backgrounded starts the pause clock, so onResume can still
            // detect a long absence.
            if (inBackground) {
              pauseTimestamp = System.currentTimeMillis()
            }
            musicPlayer.markAnswered()
          }
          2 -> {
            // Section 2 being shown is reported as a successful first load, with the duration
            // measured from startTime.
            trackEvent("success", null, null, startTime, apiDuration)
          }
        }
      }
      if (!firstVideo) {
        sectionController?.enqueueSection(createSection(2, this, null))
        sectionController?.enqueueSection(createSection(1, this, null))
      }
      list.forEachIndexed { index, it ->
        // only the first five questions get a section
        if (index < 5) {
          val section = createSection(3, this, it) as RadioQASection
          if (index == 0) {
            section.isFirstSection = true
          }
          // Marks the final queued question. With 7 questions, min(7, 5) - 1 = 4, so index 4 is
          // last; with 3 questions, index 2 is last.
          if (index == min(list.size, 5) - 1) {
            section.isLastSection = true
          }
          sectionController?.enqueueSection(section)
        }
      }
      sectionController?.showNextSection {
        pendingResultNavigation = true
        navigateToResult()
      }
    }
  }

  /**
   * Ties the light status bar style to the loading state.
   */
  override fun setLoading(loading: Boolean) {
    activity?.let {
      StatusBarHelper.setLightStatusBar(it, loading)
    }
  }

  @Suppress("SameParameterValue")
  private fun trackEvent(
    eventStatus: String,
    errorCode: Int?,
    errorMsg: String?,
    startTime: Long?,
    apiDuration: Long?
  ) {
    DevUserPerceptibleTracker.track {
      putParamIfNull("dev_scene", "PK")
      putParamIfNull("dev_sub_scene", "FirstLoad")
      putParamIfNull("dev_status", eventStatus)
      // dev_duration is only added when a start time is known, measured from it to now.
      if (startTime != null) {
        putParamIfNull("dev_duration", System.currentTimeMillis() - startTime)
      }
      if (apiDuration != null) {
        putParamIfNull("dev_api_duration", apiDuration)
      }
      putParamIfNull("dev_error_code", errorCode)
      putParamIfNull("dev_error_msg", errorMsg)
    }
  }

  /**
   * Accepts one answer per questionId. After the session scores it, the player's total is
   * recomputed as the sum of answer scores. The callback gets the correctness plus the current run
   * of consecutive right answers.
   */
  override fun submitAnswer(answer: PKQuestionAnswer, callback: ((Boolean, Int) -> Unit)?) {
    if (!answeredIds.contains(answer.questionId)) {
      if (answer.selectedOptionId.isNotEmpty()) answerCount++
      answeredIds.add(answer.questionId)
      questionPool.submitAnswer(answer) { correct ->
        val answers = questionPool.selfRoleState?.answers
        selfLiveData.value =
          UserAnswerInfo(
            answers?.sumBy { it.score } ?: 0,
            selfUser,
            answers
          )
        val selfAnswers = questionPool.getRoleState(0)?.answers
        val count = selfAnswers?.size ?: 0
        // With no recorded answers, the streak is reported as 0.
        if (count <= 0) {
          callback?.invoke(correct, 0)
          return@submitAnswer
        }
        // Counts backwards from the newest answer until the first wrong one. With answers right,
        // wrong, right, right, the streak is 2.
        var streak = 0
        for (index in count - 1 downTo 0) {
          if (selfAnswers?.getOrNull(index)?.isRight == true) {
            streak++
          } else {
            break
          }
        }
        callback?.invoke(correct, streak)
      }
    }
  }

  /**
   * Replays the competitor's prerecorded answer for questionId, once per id. If
   * competitorAnswerInfo or its competitorAnswers map is null, nothing is submitted, but the id is
   * still marked as handled.
   */
  override fun submitPkRequest(
    questionId: String,
    callback: ((Boolean, String, String) -> Unit)?
  ) {
    if (!competitorAnsweredIds.contains(questionId)) {
      competitorAnsweredIds.add(questionId)
      competitorAnswerInfo?.competitorAnswers?.let {
        // A question the competitor has no entry for counts as an unanswered, wrong answer worth
        // 0.
        val answer = it[questionId] ?: PKQuestionAnswer(questionId, "", 0, false, 0)
        questionPool.submitRoleAnswer(1, answer) { correct ->
          val competitorAnswers = questionPool.getRoleState(1)?.answers
          competitorLiveData.value =
            UserAnswerInfo(
              competitorAnswers?.sumBy { it.score } ?: 0,
              competitorUser,
              competitorAnswers
            )
          // The callback fires only when the question is in the pool and has a right option. It
          // receives correctness, the competitor's chosen option id and the right option id.
          questionPool.questions.firstOrNull { questionId == it.questionId }?.let {
            callback?.invoke(correct, answer.selectedOptionId, it.options.firstOrNull { it.isRight }?.optionId ?: return@let)
          }
        }
      }
    }
  }

  /**
   * On a question section (id 3), quitting needs confirmation: a second dialog is not stacked, and
   * the returns inside apply leave reset itself. On any other section, or with no current section,
   * the activity finishes at once. Timers are cancelled in every case.
   */
  override fun reset() {
    cancelTimers()
    activity?.apply {
      val section = sectionController?.getCurrentSection()
      if (section?.sectionId == 3) {
        if (dialog?.isShowing == true) return
        dialog = DialogHelper.showExitConfirm(this) {
          quitType = TEMPORARY_QUIT
          QuitPkClickTracker.track(mobContainer) { }
          sectionController?.clearAll()
          finish()
        }
        return
      }
    }
    activity?.finish()
  }

  override val leftUserInfo: LiveData<UserAnswerInfo>
    get() = selfLiveData

  override val rightUserInfo: LiveData<UserAnswerInfo>
    get() = competitorLiveData

  override val lifecycleOwner: LifecycleOwner?
    get() = activity?.let { findLifecycleOwner(it) }

  override val timeLeft: Long
    get() = durationMillis

  /**
   * Capped at 5, matching the five question sections queued in loadQuestions.
   */
  override val questionCount: Int
    get() = minOf(questionPool.questions.size, 5)

  /**
   * The round follows how many answers the competitor role has, so currentQuestion advances as
   * submitPkRequest replays each answer.
   */
  override val currentRound: Int
    get() = questionPool.getRoleState(1)?.answeredCount ?: 0

  override val currentQuestion: PKQuestion?
    get() = questionPool.questions.getOrNull(currentRound)

  private fun calculateScore(): Int {
    return questionPool.selfRoleState?.answers?.sumBy { it.score } ?: 0
  }

  /**
   * The question the player quit on, counted from 1 and capped at the total. After 2 competitor
   * answers out of 5 questions it is 3; after all 5 it stays 5.
   */
  private fun calculateQuitQuestionNum(): Int {
    return min(currentRound + 1, questionCount)
  }

  private fun cancelTimers() {
    loadingAnimator?.cancel()
    // Disposes only a live subscription; a null or already disposed one is left alone.
    if (timerDisposable?.isDisposed == false) {
      timerDisposable?.dispose()
    }
  }

  /**
   * Same leave path as the exit-confirm action in reset, without asking first.
   */
  override fun start() {
    quitType = TEMPORARY_QUIT
    QuitPkClickTracker.track(mobContainer) { }
    sectionController?.clearAll()
    activity?.finish()
  }

  /**
   * In the background this returns without clearing pendingResultNavigation, so onResume retries.
   * The launch happens only when both players are set.
   */
  private fun navigateToResult() {
    if (inBackground) return
    activity?.apply {
      finish()
      // Scores are summed from answer scores, and correct counts and answer maps come from the
      // session for roles 0 and 1.
      val selfUserInfo = PkUserAnswerInfo(
        questionPool.selfRoleState?.answers?.sumBy { it.score } ?: 0,
        questionPool.selfCorrectCount,
        questionPool.selfAnswerMap
      )
      val competitorUserInfo = PkUserAnswerInfo(
        questionPool.getRoleState(1)?.answers?.sumBy { it.score } ?: 0,
        questionPool.getCorrectCount(1),
        questionPool.getAnswerMap(1)
      )
      if (selfUser != null && competitorUser != null) {
        PKResultActivity.launch(
          this,
          albumId,
          sectionId,
          sessionId,
          selfUserInfo,
          competitorUserInfo,
          selfUser ?: return,
          competitorUser ?: return,
          questionPool.questions,
          albumInfo,
          answerCount,
          mobContainer
        )
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // Paired with the unregister in onDestroy; receiveStopAnimationEvent is delivered only between
    // the two.
    EventBusHelper.register(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    EventBusHelper.unregister(this)
    cancelTimers()
    sectionController?.clearAll()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    // Only a pause on a question section arms the timeout check in onResume.
    pauseTimestamp = if (sectionController?.getCurrentSection()?.sectionId == 3) {
      System.currentTimeMillis()
    } else {
      0L
    }
    inBackground = true
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    // Once the next PK page has been opened from here, returning to this activity closes it.
    if (pkPageOpened) {
      activity?.finish()
    }
    val nowStamp = System.currentTimeMillis()
    inBackground = false
    if (pendingResultNavigation) {
      navigateToResult()
    }
    if (pendingResultUpdate) {
      pendingResultUpdate = false
      val response = pendingResponse
      pendingResponse = null
      openResultPage(mobContainer, response, elapsedTime, requestStartTime)
    }
    // The restart dialog appears only after an absence of more than 500 * 20 = 10000 ms. For
    // example, a pause at 1000 and a resume at 12500 differ by 11500. No second dialog is shown
    // while one is up.
    if (pauseTimestamp > 0 && abs(nowStamp - pauseTimestamp) > 500 * 20) {
      if (dialog?.isShowing == true) return
      activity?.apply {
        // Stays true while the loading animation runs, so repeated confirm clicks cannot send a
        // second request.
        val onRetrying = Ref.BooleanRef()
        onRetrying.element = false
        dialog = DialogHelper.showRestartConfirm(this, {
          cancelTimers()
        }) { retryDialog ->
          LeavePkRestartTracker.track(mobContainer) { }
          val loadingView = retryDialog.findViewById<View>(R.id.loading)
          val buttonView = retryDialog.findViewById<ShapeButton>(R.id.btn_confirm)
          // The retry body runs only when isDebounced() returns non-null.
          buttonView?.isDebounced()?.let {
            if (onRetrying.element) {
              return@showRestartConfirm
            }
            loadingAnimator = ResultAnimations2.createLoadingAnimator(loadingView)
            loadingAnimator?.addListener(object : AnimatorListenerAdapter() {
              override fun onAnimationStart(animation: Animator) {
                buttonView.text = ""
                loadingView.visibility = View.VISIBLE
                onRetrying.element = true
              }

              // Cancelling, which also happens when the dialog is dismissed, restores the button
              // and allows another retry.
              override fun onAnimationCancel(animation: Animator) {
                buttonView.text = "重新开始"
                loadingView?.visibility = View.GONE
                onRetrying.element = false
                loadingAnimator = null
              }
            })
            loadingAnimator?.start()
            requestStartTime = System.currentTimeMillis()
            timerDisposable = PKApiAccessor.api
              .requestPK(
                PKRequest(
                  albumId,
                  sectionId
                )
              )
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                {
                  val now = System.currentTimeMillis()
                  // Elapsed time is measured from requestStartTime. If that is null it falls back
                  // to now, giving 0.
                  elapsedTime = now - (requestStartTime ?: now)
                  when (it.statusCode) {
                    // Only status code 0 with a response that passes PkResponseChecker counts as
                    // SUCCESS. Any other response falls through to ERROR.
                    0 -> {
                      if (PkResponseChecker.isValidResponse(it)) {
                        status = JudgeResult.SUCCESS
                        retryDialog.dismiss()
                        openResultPage(mobContainer, it, elapsedTime, requestStartTime)
                        return@subscribe
                      }
                    }
                  }
                  status = JudgeResult.ERROR
                  retryDialog.dismiss()
                  openResultPage(mobContainer, null, elapsedTime, requestStartTime)
                }, {
                  status = JudgeResult.ERROR
                  retryDialog.dismiss()
                  val now = System.currentTimeMillis()
                  elapsedTime = now - (requestStartTime ?: now)
                  openResultPage(mobContainer, null, elapsedTime, requestStartTime)
                }
              )
          }
        }
        // Dismissing the dialog in any way stops the loading animation and its retry state.
        dialog?.setOnDismissListener {
          loadingAnimator?.cancel()
        }
      }
    }
  }

  @Subscribe
  fun receiveStopAnimationEvent(flagHolder: PKFlagHolder) {
    // Acts only after this director has opened the next PK page. The window is hidden first, and
    // the activity finishes on a later post to the decor view.
    if (flagHolder.flag && pkPageOpened) {
      activity?.window?.decorView?.setVisibleOrGone(false)
      activity?.window?.decorView?.post {
        activity?.finish()
      }
    }
  }

  private fun openResultPage(
    view: View?,
    pkResponse: PKResponse?,
    elapsedTime: Long?,
    startTime: Long?
  ) {
    // In the background the response is kept and replayed from onResume, which passes the stored
    // elapsedTime and requestStartTime fields.
    if (inBackground) {
      pendingResponse = pkResponse
      pendingResultUpdate = true
      return
    }
    if (view != null) {
      // SUCCESS serialises the new PK data to JSON for the "//pk" route. ERROR opens the process
      // page with this round's players and questions instead. With status still NONE, nothing
      // opens.
      if (status == JudgeResult.SUCCESS) {
        sectionController?.clearAll()
        ActivityScreenshotHelper.captureScreenshot(activity)
        val pkProcessData = PKProcessData(
          albumInfo,
          albumId,
          sectionId,
          sessionId,
          pkResponse?.data?.self,
          pkResponse?.data?.competitor,
          pkResponse?.data?.questions,
          pkResponse?.data?.competitorAnswerInfo,
          elapsedTime,
          startTime
        )
        view.buildTrackRoute("//pk").apply {
          withParam("extra_pk_process_data", Gson().toJson(pkProcessData))
          withAnimation(0, 0)
          open()
        }
        pkPageOpened = true
      } else if (status == JudgeResult.ERROR) {
        sectionController?.clearAll()
        PKServiceProxy.openPKProcessPage(
          view,
          albumId,
          sectionId,
          sessionId,
          selfUser,
          competitorUser,
          questions,
          competitorAnswerInfo,
          albumInfo,
          activity
        )
        pkPageOpened = true
      }
    }
  }

  /**
   * Returns null when sectionMap is unset or has no factory for the id. Otherwise the created
   * section is tagged with the id that the listener and currentSection checks rely on.
   */
  private fun createSection(sectionId: Int, controller: PKJudgeController, question: PKQuestion?): AbsPKSection? {
    return sectionMap?.get(sectionId)?.createSection(controller, question)?.apply {
      this.sectionId = sectionId
    }
  }

}
