/*
 * Runs a bottom-sheet voice input dialog. On show it starts the speech engine, turns the engine's
 * byte-chunk callbacks into partial-text, volume and error updates, and hands the final recognized
 * text to onAsrResult before closing. Engine callbacks are posted to the main thread and routed by
 * code to handlers that drive setRecordState, a small state machine that stops and hides the seven
 * Lottie views and then plays the one matching the new state. The three click areas switch between
 * starting a new listening session and confirming the current text. dismiss also fires when the
 * host pauses or the app goes to the background, and it stops the engine, drops pending messages
 * and unregisters the engine, foreground and lifecycle listeners.
 */
package com.bytedance.mivezo.m_wiki.voice

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.speech_api.services.SpeechAsrAsrServiceProxy
import com.bytedance.mivezo.uikits.BaseBottomSheetDialog
import com.bytedance.mivezo.uikits.DialogListener
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.uikits.widgets.EllipsizeMultilineTextView
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.ultraman.utils.addAnimatedEndListenerOnce
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.isVisible
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.ultraman.utils.track.UpdatableTrackNode
import com.bytedance.mivezo.utils.track.setParentTrackNode
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ss.android.ugc.aweme.base.ui.AnimationImageView
import com.ss.android.ugc.aweme.teen.stream.callback.ByteChunkListener
import org.json.JSONObject

/**
 * 语音输入法
 */
class VoiceInputDialog(context: Context, private val onAsrResult: (result: String) -> Unit) :
    BaseBottomSheetDialog(context), Handler.Callback, DialogListener, AppLifecycleListener,
    ByteChunkListener {

    /**
     * The values only need to be distinct; RECORD_NONE falls into the else branch of
     * setRecordState and only resets the stored state, which is how dismiss uses it.
     */
    companion object {
        private const val RECORD_NONE: Int = -1//初始状态
        private const val RECORD_READY: Int = 0//准备说话弹窗
        private const val RECORD_SPEAKING: Int = 1//说话弹窗
        private const val RECORD_SHORT_SPEAKING: Int = 2//表示时间短
        private const val RECORD_NO_SOUND: Int = 3//收音范围内无声音
        private const val RECORD_SPEAK_END: Int = 4//停止收音后得到asr引擎返回语音识别信息的状态
        private const val RECORD_ASR_ERROR: Int = 5 //停止识别语音，asr引擎返回语音识别错误的状态
    }

    /**
     * Last state applied by setRecordState, starting as RECORD_NONE from init; branches compare
     * against it before each transition, for instance to skip a repeated RECORD_READY or
     * RECORD_SPEAKING.
     */
    private var recordState: Int

    private var resultText: String
    private var startTimeMs: Long = 0
    /**
     * Main-looper handler with this dialog as its callback, so delayed messages land in
     * handleMessage on the UI thread; dismiss clears all of its messages.
     */
    private val handler: Handler
    /**
     * Container, recognized-text view and retry/confirm button, filled in onCreate;
     * setClickAreasEnabled rebinds all three at once.
     */
    private lateinit var clickAreaViewList: List<View>
    /**
     * The seven Lottie views, filled in onCreate; stopAllAnimations stops and hides each of them
     * on most state changes.
     */
    private lateinit var lottieViewList: List<AnimationImageView>
    /**
     * Latest text parsed from engine results; empty means nothing has been recognized yet this
     * session, which onPartialResult and onVolumeChanged check before changing the UI.
     */
    private var recognizedText: String = ""
    /**
     * Created only on the first getTracker call; onCreate attaches it as the parent track node of
     * the drag container.
     */
    private val trackerLazy = lazyValue { UpdatableTrackNode() }
    /**
     * Reset by resetState, so the next session's first loud volume again moves the dialog to
     * RECORD_SPEAKING.
     */
    private var hasVoiceInput = false //是否获得过音量
    private var hasFinished = false
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Set in init only when the context is a KyBaseActivity; dismiss removes the observer from
     * this lifecycle.
     */
    private var hostLifecycle: Lifecycle? = null
    private var hostObserver: SimpleLifecycleObserver? = null

    fun getTracker(): UpdatableTrackNode {
        return trackerLazy.value
    }


    fun onResetUi() {

    }

    /**
     * Throws if bytes is null, and the whole array is decoded with the platform default charset.
     * The dispatch is posted to the text view's queue, so the handlers run on the main thread, and
     * the dialog's views must already exist.
     */
    override fun onDataChunk(callbackType: Int, bytes: ByteArray?, length: Int) {
        val callbackMsg = String(bytes!!)
        findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.post {
            // The SDK callback codes share nothing with handler's message codes. 1003 here is an
            // engine error, while 1003 in handleMessage is the delayed result dispatch.
            when (callbackType) {
                1201 -> onPartialResult(callbackMsg) //结果回调
                1204 -> onFinalResult(callbackMsg) //结果回调
                1600 -> onVolumeChanged(callbackMsg) //音量回调
                1001 -> onEngineStart()//引擎启动回调
                1002 -> onEngineStop()//引擎结束语音识别回调
                1003 -> onEngineError(callbackMsg)//识别发生错误回调
                else -> {
                }
            }
        }
    }

    //引擎结束语音识别回调
    private fun onEngineStop() {
        Logger.d("SpeechSDK","打印：onEngineStop")
    }

    //引擎启动回调
    private fun onEngineStart() {
        Logger.d("SpeechSDK","打印：onEngineStart")
    }

    //识别发生错误回调
    private fun onEngineError(callBackMsg: String) {
        // Every engine error goes through RECORD_NO_SOUND, which shows either the offline message
        // or the retry prompt, depending on the network check there.
        Logger.d("SpeechSDK","打印：onEngineError： $callBackMsg")
        //默认所有的错误都捕获，提示重试
        setRecordState(RECORD_NO_SOUND)
    }

    /**
     * Stores the callback run by the close button and by onDialogCreated; a later call replaces
     * the earlier one.
     */
    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    /**
     * Registers for app foreground changes and, for a KyBaseActivity host, for its lifecycle
     * before any view exists; both registrations are undone in dismiss.
     */
    init {
        handler = Handler(Looper.getMainLooper(), this)
        resultText = ""
        recognizedText = ""
        AppForegroundObserver.addListener(this)
        val baseActivity: KyBaseActivity? = context as? KyBaseActivity
        hostLifecycle = baseActivity?.lifecycle
        hostObserver = object : SimpleLifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            override fun onCreate() {
                super.onCreate()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            override fun onResume() {
                super.onResume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            override fun onStart() {
                super.onStart()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            override fun onStop() {
                super.onStop()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            override fun onDestroy() {
                super.onDestroy()
            }

            override fun onPause() {
                // When the host pauses, dismiss stops the engine and removes this observer.
                super.onPause()
                // 页面退出后关闭弹窗结束识别
                dismiss()
            }
        }
        // Attaches only when a host lifecycle exists; for other contexts the dialog gets no pause
        // handling.
        hostObserver?.let { hostLifecycle?.addObserver(it) }
        recordState = RECORD_NONE
    }


    //录音状态显示
    private fun setRecordState(currentRecordState: Int) {
        // Each branch compares against the previous recordState before the shared assignment at
        // the end; the offline RECORD_NO_SOUND path returns early, so recordState keeps its old
        // value there.
        Logger.d("SpeechSDK", "打印：currentRecordState: $currentRecordState")
        when (currentRecordState) {

            RECORD_READY -> {//倾听弹窗
                // A repeated READY is ignored so the waves animation is not restarted.
                if (recordState == RECORD_READY) {
                    return
                }
                //倾听lottie动画
                showLottieView(findViewById(R.id.wavesView)!!, recordState == RECORD_NO_SOUND)
                findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.text = getStringById(R.string.detail_voice_input_listening)
                //重试展示
                findViewById<DmtTextView>(R.id.tv_retry)!!.setVisibleOrGone(false)
                if (recordState == RECORD_NO_SOUND) {
                    // Hides noSoundToBeforeView on the first waves frame with progress above zero,
                    // then removes itself so it runs once.
                    findViewById<AnimationImageView>(R.id.wavesView)!!.addAnimatorUpdateListener(
                        object : ValueAnimator.AnimatorUpdateListener {
                            override fun onAnimationUpdate(animation: ValueAnimator?) {
                                if (animation != null && animation.animatedFraction > 0) {
                                    findViewById<AnimationImageView>(R.id.noSoundToBeforeView)!!
                                        .setVisible(false)
                                    findViewById<AnimationImageView>(R.id.wavesView)!!
                                        .removeUpdateListener(this)
                                }
                            }
                        }
                    )
                }


            }

            RECORD_SPEAKING -> {
                // Entered from volume or partial results; calls while already speaking are
                // ignored, so only the first one plays the transition.
                if (recordState != RECORD_SPEAKING && recordState != RECORD_SHORT_SPEAKING) {
                    cancelAnimations(recordState)

                    showLottieView(findViewById<AnimationImageView>(R.id.beforeToRecordView)!!, false)
                    // Chains to RECORD_SHORT_SPEAKING after the transition unless the state has
                    // meanwhile become RECORD_SPEAK_END, which would otherwise have its stop
                    // animation replaced.
                    findViewById<AnimationImageView>(R.id.beforeToRecordView)!!.addAnimatedEndListenerOnce {
                        if (recordState != RECORD_SPEAK_END) {
                            //过渡动画结束后进入录音中状态
                            setRecordState(RECORD_SHORT_SPEAKING)
                        }

                    }
                }
            }

            // No guard: each entry stops everything and replays recordingView.
            RECORD_SHORT_SPEAKING -> {//时间太短弹窗,直接显示
                cancelAnimations(recordState)
                showLottieView(findViewById(R.id.recordingView)!!, false)
            }

            RECORD_NO_SOUND -> {//无声音弹窗、手动给出识别文本展示语音识别中动画
                // Offline, the network error is shown and the click areas lose their listeners, so
                // no new session can be started from them.
                if (!NetworkUtils.isNetworkAvailable(context)) {//无网络
                    cancelAnimations(recordState)
                    showNoSoundState()
                    return
                }
                // Online, the retry prompt appears and all click areas get the start listener;
                // session flags and recognizedText are then cleared so the next session starts
                // fresh.
                showListeningTip()

                //重试展示
                findViewById<DmtTextView>(R.id.tv_retry)!!.text = getStringById(R.string.common_Retry)
                findViewById<DmtTextView>(R.id.tv_retry)!!.setVisibleOrGone(true)

                //重试按钮点击
                setClickAreasEnabled(false)
                //重新点击状态恢复
                resetState()
                cancelAnimations(recordState)
                showLottieView(findViewById(R.id.beforeToNoSoundView)!!, false)
                // Once the transition ends, noSoundView replaces it.
                findViewById<AnimationImageView>(R.id.beforeToNoSoundView)!!.addAnimatedEndListenerOnce {
                    showLottieView(findViewById<AnimationImageView>(R.id.noSoundView)!!, false)
                    findViewById<AnimationImageView>(R.id.beforeToNoSoundView)!!.setVisible(false)
                }
            }

            // Can be entered from the confirm click and again from onFinalResult; nothing guards
            // against repeats, so each entry restarts manualStopView.
            RECORD_SPEAK_END -> {//针对回调语音识别结束后，关闭录音，成功返回倾听内容
                cancelAnimations(recordState)
                showLottieView(findViewById(R.id.manualStopView)!!, false)
                //重试展示
                findViewById<DmtTextView>(R.id.tv_retry)!!.setVisibleOrGone(false)
            }

            // Only stops and hides every animation before the state is stored.
            RECORD_ASR_ERROR -> {//语音识别错误，数据采样关闭
                cancelAnimations(recordState)
            }

            else -> {
            }
        }
        // Stored after the branch so the checks above saw the previous state.
        recordState = currentRecordState
    }

    //显示无声音的状态，没有网络
    private fun showNoSoundState() {
        // Used offline, both from show and from RECORD_NO_SOUND.
        findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.text =
            getStringById(R.string.voice_input_component_web_error_try_reconnecting)
        //重试展示
        findViewById<DmtTextView>(R.id.tv_retry)!!.setVisibleOrGone(false)
        clearClickListeners()
        //展示无声音动画
        val noSoundAnimationView=findViewById<AnimationImageView>(R.id.noSoundView)!!
        showLottieView(noSoundAnimationView, false)
    }

    //非静音装填：点击区域监听
    private fun setClickAreasEnabled(isTalking: Boolean) {
        // true makes the areas confirm the current text and false makes them start a new session;
        // either way the previous listener is replaced.
        if (isTalking) {
            clickAreaViewList.forEach(::bindSearchClick)
        } else {
            clickAreaViewList.forEach(::bindStartListener)
        }
    }

    private fun resetState() {
        // Called on each online RECORD_NO_SOUND entry, so the next partial result is again treated
        // as the first of a session.
        hasVoiceInput = false
        hasFinished = false
        recognizedText = ""
    }

    //显示听不清的状态不包括无网络
    private fun showListeningTip() {
        // Tertiary colour here; onPartialResult switches to the secondary colour when text first
        // arrives.
        findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.text =
            getStringById(R.string.voice_input_component_webs_unstable_please_speak_again)
        findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.setTextColor(
            getColorById(R.color.bg_black_tertiary)
        )
    }

    //停止识别引擎
    private fun stopEngine() {
        SpeechAsrAsrServiceProxy.stopEngine()
    }

    override fun dismiss() {
        // Resets the state first, then detaches and stops the engine so no further chunks arrive.
        // Removing the handler messages drops a result still waiting out its 800 ms delay, so it
        // never reaches onAsrResult.
        setRecordState(RECORD_NONE)
        SpeechAsrAsrServiceProxy.removeListener()
        stopEngine()
        recognizedText = ""
        //释放占用资源
        handler.removeCallbacksAndMessages(null)
        AppForegroundObserver.removeListener(this)
        hostObserver?.let { hostLifecycle?.removeObserver(it) }
        super.dismiss()
    }

    //显示弹窗并应用对应的弹窗设置
    private fun applyDialogStyle() {
        // Shows the dialog before styling; on the first show this runs onCreate, which builds the
        // views later findViewById calls need.
        super.show()
        val dialog: Dialog = this
        if (dialog is BottomSheetDialog) {
            DialogHelper.show(dialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
        } else {
            DialogHelper.show(dialog, null)
        }
    }

    override fun show() {
        applyDialogStyle()
        // Offline, the network error is shown and neither the listener nor the engine is started.
        // Online, this dialog is registered as the chunk listener before the engine starts, then
        // the state becomes RECORD_READY.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            this.showNoSoundState()
            return
        } else {
            //检测通过持续发送音频流
            SpeechAsrAsrServiceProxy.setListener(this@VoiceInputDialog)
            //开始请求语音asr识别，录音设备打开
            SpeechAsrAsrServiceProxy.startEngine()
            setRecordState(RECORD_READY)
        }
    }

    /**
     * Closes the dialog, and with it the recording, when the app moves to the background.
     */
    override fun onBackground() {
        dismiss()
    }

    private fun setupAnimationAssets() {
        // All seven Lottie views read their images from the same asset folder.
        val futureImagesPath = "voice_recognize/" + "images"
        findViewById<AnimationImageView>(R.id.wavesView)!!.setImageAssetsFolder(futureImagesPath)
        findViewById<AnimationImageView>(R.id.beforeToRecordView)!!.setImageAssetsFolder(futureImagesPath)
        findViewById<AnimationImageView>(R.id.recordingView)!!.setImageAssetsFolder(futureImagesPath)
        findViewById<AnimationImageView>(R.id.noSoundView)!!.setImageAssetsFolder(futureImagesPath)
        findViewById<AnimationImageView>(R.id.noSoundToBeforeView)!!.setImageAssetsFolder(
            futureImagesPath
        )
        findViewById<AnimationImageView>(R.id.beforeToNoSoundView)!!.setImageAssetsFolder(
            futureImagesPath
        )
        findViewById<AnimationImageView>(R.id.manualStopView)!!.setImageAssetsFolder(futureImagesPath)
        // manualStopView plays frames 0 to 40 once; the end listener then switches it to frames 41
        // to 281.
        findViewById<AnimationImageView>(R.id.manualStopView)!!.setMinAndMaxFrame(0, 40)
        val manualStopView = findViewById<AnimationImageView>(R.id.manualStopView)!!
        //首段播放结束后循环播放后续帧
        manualStopView.addAnimatedEndListenerOnce {
            manualStopView.setMinAndMaxFrame(41, 281)
            // The later frames keep looping until the view is stopped and hidden.
            manualStopView.setRepeatCount(LottieDrawable.INFINITE)
            manualStopView.e()
        }
    }

    /**
     * Retry tap: stops all animations, reports a start click and starts a new session; only the
     * tapped view becomes unclickable until setClickAreasEnabled rebinds it.
     */
    private fun bindStartListener(it: View) {
        it.isClickable = true
        it.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                if (it.isDebounced() == null) {
                    return
                }
                cancelAnimations(recordState)
                SearchTrackReporter.sendListenClick(view,"start")
                startListening()
                it.isClickable = false

            }
        })
    }

    private fun clearClickListeners() {
        clickAreaViewList.forEach { it.setOnClickListener(null) }
    }

    /**
     * Confirm tap: acts only while tv_retry is visible, moves to RECORD_SPEAK_END and calls
     * finishTalking; onFinalResult later passes the text on through the delayed message.
     */
    private fun bindSearchClick(it: View) {
        it.isClickable = true
        it.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (it.isDebounced() == null) {
                    return
                }
                if (findViewById<DmtTextView>(R.id.tv_retry)!!.isVisible()){
                    SearchTrackReporter.sendListenClick(v, "search")
                    setRecordState(RECORD_SPEAK_END)
                    hasFinished = true
                    SpeechAsrAsrServiceProxy.finishTalking()
                    it.isClickable = false
                }

            }
        })
    }


    //开始倾听的动作
    private fun startListening() {
        // The text is set here even though READY also sets it, because READY returns early when
        // the state is already READY.
        setRecordState(RECORD_READY)
        findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.text =
            context.resources.getString(R.string.detail_voice_input_listening)
        SpeechAsrAsrServiceProxy.startEngine()

    }

    //显示lottie动画View
    private fun showLottieView(
        lottieAnimationView: LottieAnimationView,
        shouldAnimate: Boolean,
    ) {
        // Makes the view visible and plays it; with shouldAnimate it also fades the view from 0.2
        // to full alpha over 200 ms.
        lottieAnimationView.setVisible(true)
        if (shouldAnimate) {
            AlphaAnimation(0.2f, 1f).also {
                it.duration = 200
                lottieAnimationView.setAnimation(it)
            }.apply {
                lottieAnimationView.animate()
                lottieAnimationView.playAnimation()
            }
        } else {
            lottieAnimationView.playAnimation()
        }
    }

    //停止lottie动画
    private fun stopAndHide(lAnim: LottieAnimationView) {
        lAnim.cancelAnimation()
        lAnim.setVisibleOrGone(false)
    }

    //取消动画
    private fun cancelAnimations(recordState: Int) {
        // The argument is only logged; every call stops and hides all seven views, whatever the
        // state.
        Logger.d("SpeechSDK", "打印：cancelAnim: $recordState")
        stopAllAnimations()
    }

    //结束当前倾听动画
    private fun stopAllAnimations() {
        lottieViewList.forEach(::stopAndHide)
    }

    //回传识别结果并关闭弹窗
    private fun dispatchResult(text: String) {
        // Delivers first and dismisses after, so the callback runs while the dialog is still
        // showing.
        onAsrResult(text)
        dismiss()
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Only what 1003, sent by onFinalResult, is handled; true is returned for every message.
        when (msg?.what) {
            1003 -> {//手动停止识别，回传识别结果
                dispatchResult(recognizedText)
                Logger.d("SpeechSDK", "MSG_MANUAL_STOP_RECOGNIZE")
            }

        }
        return true
    }

    //结束语音识别可以得到高质量的文本结果
    private fun onFinalResult(callBackMsg: String) {
        //获取识别文本
        val vlResultText = parseRecognizedText(callBackMsg)
        Logger.d("SpeechSDK", "打印：语音识别结束: $vlResultText")
        // Example: the chunk {"result":[{"text":" weather "}]} sets recognizedText to weather,
        // shows it, enters RECORD_SPEAK_END, and 800 ms later handleMessage passes weather to
        // onAsrResult.
        recognizedText = vlResultText
        findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.text = recognizedText
        findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.requestLayout()
        //识别结束停止录制后，还未识别完成，先展示倾听中
        setRecordState(RECORD_SPEAK_END)
        handler.sendEmptyMessageDelayed(1003,800)
    }

    //解析识别文本的内容
    private fun parseRecognizedText(callBackMsg: String): String {
        // Expects an object whose result array holds an object with a text field. A missing result
        // key gives an empty string, while malformed JSON, an empty array or a missing text throws
        // JSONException.
        val jsonObject = JSONObject(callBackMsg)
        if (jsonObject.has("result")) {
            val result = jsonObject.getJSONArray("result")
            val vlResult = result.getJSONObject(0)
            val vlResultText = vlResult.getString("text")
            // Trims every character up to and including space, control characters included, from
            // both ends.
            return vlResultText.trim { it <= ' ' }
        }
        return ""
    }

    //识别过程中得到的语音识别结果，可能存在误识别
    private fun onPartialResult(callBackMsg: String) {
        //获取识别文本,更新对应文字的UI
        val vlResultText = parseRecognizedText(callBackMsg)
        // Empty partials are ignored entirely, so they neither clear the shown text nor change
        // state.
        if (vlResultText.isNotEmpty()) {
            // First text of the session: the button turns into a confirm button and all areas get
            // the confirm click.
            if (recognizedText.isEmpty()) {
                findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.setTextColor(
                    getColorById(R.color.bg_black_secondry)
                )
                findViewById<DmtTextView>(R.id.tv_retry)!!.text =
                    getStringById(R.string.search_confirm_good)
                findViewById<DmtTextView>(R.id.tv_retry)!!.setVisibleOrGone(true)
                setClickAreasEnabled(true)
            }

            findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.text = vlResultText
            findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.requestLayout()
            Logger.d(
                "EllipsizeMultilineTextView",
                "打印：text内容: ${findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.text}"
            )
            // Only for the first text in RECORD_READY; volume may already have moved the state to
            // RECORD_SPEAKING.
            if (recognizedText.isEmpty() && recordState == RECORD_READY) {
                setRecordState(RECORD_SPEAKING)
            }
            recognizedText = vlResultText
        }
    }

    //输入音量大小实时回调，方便显示录音动画。
    private fun onVolumeChanged(callBackMsg: String) {
        // Acts once per session. The first volume above 0.1, such as "0.25" but not "0.05", sets
        // the flag, shows a hint if nothing has been recognized and enters RECORD_SPEAKING. A
        // non-numeric message makes toFloat throw.
        if (!hasVoiceInput) {
            if (callBackMsg.toFloat() > 0.1) {
                hasVoiceInput = true
                if (recognizedText.isBlank()) {
                    findViewById<EllipsizeMultilineTextView>(R.id.text_asr)!!.text =
                        getStringById(R.string.voice_input_component_understand_before_success)
                }
                setRecordState(RECORD_SPEAKING)
            }
        }
    }

    /**
     * Runs the stored dismiss callback when the base dialog reports it was created.
     */
    override fun onDialogCreated(dialog: BaseBottomSheetDialog) {
        dismissCallback?.invoke()
    }

    /**
     * Collapsing and window animations are set before super.onCreate; after it returns the views
     * exist, so the lists, close button, tracker and assets are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setCollapsible(false)
        window?.setWindowAnimations(R.style.full_screen_bottom_sheet_anim)
        super.onCreate(savedInstanceState)
        //获取控件
        val nodeView: FrameLayout = findViewById(R.id.container)!!
        val hintTextAsr: EllipsizeMultilineTextView = findViewById(R.id.text_asr)!!
        val hintTextTap: DmtTextView = findViewById(R.id.tv_retry)!!
        clickAreaViewList = listOf(nodeView, hintTextAsr, hintTextTap)
        val wavesView: AnimationImageView = findViewById(R.id.wavesView)!!
        val beforeToRecordView: AnimationImageView = findViewById(R.id.beforeToRecordView)!!
        val recordingView: AnimationImageView = findViewById(R.id.recordingView)!!
        val noSoundView: AnimationImageView = findViewById(R.id.noSoundView)!!
        val noSoundToBeforeView: AnimationImageView = findViewById(R.id.noSoundToBeforeView)!!
        val beforeToNoSoundView: AnimationImageView = findViewById(R.id.beforeToNoSoundView)!!
        val manualStopView: AnimationImageView = findViewById(R.id.manualStopView)!!
        lottieViewList = listOf(
            wavesView,
            beforeToRecordView,
            recordingView,
            noSoundView,
            noSoundToBeforeView,
            beforeToNoSoundView,
            manualStopView
        )
        for (lAnim in lottieViewList) {
            // Each Lottie view is stopped so none plays until a state change starts it.
            lAnim.cancelAnimation()
        }
        val root: FrameLayout = findViewById(R.id.drag_container)!!
        root.setParentTrackNode(getTracker())
        findViewById<ImageView>(R.id.iv_close)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The callback runs before dismiss, which then stops the engine.
                    dismissCallback?.invoke()
                    dismiss()
                }
            })
        // Makes this dialog the base dialog's listener through the DialogListener interface
        // implemented here.
        listener = this
        startTimeMs = SystemClock.elapsedRealtime()
        setupAnimationAssets()
        //保持亮屏
        findViewById<FrameLayout>(R.id.drag_container)!!.keepScreenOn = true

    }

    /**
     * Layout holding every view id this class looks up with findViewById.
     */
    override fun getLayoutId(): Int = R.layout.voice_input_dialog_layout

}
