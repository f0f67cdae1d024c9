/*
 * Reads the current radio quiz question and its options aloud through SpeechTtsServiceProxy, and
 * marks the item being read with an animated icon. tryStartPlayback checks canPlay, then
 * startPlaybackAt builds the sentences from currentTtsPosition onward, starts the engine and
 * installs a listener. Engine messages are posted to the main thread, where they advance
 * sentenceIndex and currentTtsPosition and move the icon between the question layout and the
 * option widgets. Reading ends once every option has been read. Window focus, view-model
 * connection updates and lifecycle pause stop or restart playback, and release detaches the
 * player.
 */
package com.bytedance.mivezo.qa_pk_impl.section.radio_qa

import com.bytedance.ultraman.qa_pk_impl.section.radio_qa.RadioQASection
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.common.utility.Logger
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.mivezo.qa_pk_impl.section.base.SectionState
import com.bytedance.mivezo.qa_pk_impl.viewmodel.PKViewModel
import com.bytedance.mivezo.qa_pk_impl.widget.RadioQaResultView
import com.bytedance.mivezo.speech_api.services.SpeechTtsServiceProxy
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.mivezo.utils.TextLayoutHelper
import com.bytedance.ultraman.utils.findFragmentActivity
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.getFormattedString
import com.ss.android.common.util.NetworkUtils
import com.ss.android.ugc.aweme.base.ui.AnimationImageView

/**
 * 概述: 电台问答tts播放管理类
 */
class RadioQATtsPlayer(
    private val pkEnv: PKJudgeController,
    private val section: RadioQASection,
) : SimpleLifecycleObserver {

    /**
     * tts当前播放位置
     */
    private var currentTtsPosition: Int = 0

    /**
     * 句子索引位置
     */
    private var sentenceIndex: Int = 0

    /**
     * 是否有tts正在播放
     */
    private var ttsActive = false

    /**
     * tts是否播放完成
     */
    private var ttsFinished = false

    /**
     * 自动播放标识
     */
    private var autoPlayPending = true

    /**
     * 焦点变化监听
     */
    private var windowFocusListener: ViewTreeObserver.OnWindowFocusChangeListener? = null

    /**
     * 是否有焦点了
     */
    private var windowFocused = false

    /**
     * 是否添加焦点变化监听了
     */
    private var focusListenerAdded = false

    /**
     * 持有的选项widget，lazy
     */
    private val widgetList by lazy {
        // Option views in display order. Position p (p ≥ 1) maps to widgetList[p - 1], and
        // position 0 is the question. Only setWidgetList fills it.
        ArrayList<RadioQaResultView>()
    }

    /**
     * tts处理类
     */
    private val ttsHelper by lazy {
        RadioQATtsController(this, section)
    }

    /**
     * Resolved once, on first access, from the container's context. If that context is not a
     * KyBaseActivity, the value stays null for the player's lifetime, so every use is null-safe.
     */
    private val viewModel by lazy {
        val themedContext =
            findFragmentActivity(section.containerView?.context) as? KyBaseActivity
        themedContext?.let { PKViewModel.obtain(it) }
    }

    /**
     * Registers for lifecycle callbacks as soon as the player is built; release removes the
     * registration.
     */
    init {
        pkEnv.lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * 生命周期创建
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super.onStop()
    }

    /**
     * 暂停
     */
    override fun onPause() {
        // Stops the engine but keeps currentTtsPosition, so a later tryStartPlayback resumes from
        // the item that was being read.
        stopPlayback()
    }

    /**
     * 生命周期销毁
     */
    override fun onDestroy() {
        // Resets the flag that startPlaybackAt uses to show the no-network toast only once.
        viewModel?.running = false
        super.onDestroy()
    }

    /**
     * 可能开始播放
     */
    fun tryStartPlayback(autoPlay: Boolean = false) {
        // With the default autoPlay = false, the autoplay and window-focus gates in
        // startPlaybackAt are skipped.
        if (canPlay()) startPlaybackAt(currentTtsPosition, autoPlay)
    }

    /**
     * 是否可以播放Tts
     */
    fun canPlay(): Boolean = !ttsActive &&
            section.state == SectionState.Ready &&
            section.handleReady().not() &&
            !ttsFinished

    /**
     * 释放资源
     */
    fun release() {
        stopPlayback()
        pkEnv.lifecycleOwner?.lifecycle?.removeObserver(this)
        ttsHelper.cancelAnimation()
    }

    fun stopPlayback() {
        // stopEngine lives in the companion and stops the shared engine, not just this player's
        // session.
        stopEngine()
        ttsActive = false
    }

    /**
     * TTS重头开始
     */
    fun pauseTts() {
        ttsHelper.bind()
    }

    /**
     * 设置当前tts播放位置
     */
    fun setCurrentTtsPosition(position: Int) {
        // 0 means the question and n means option n; startPlaybackAt builds its sentence list
        // starting from this value.
        this.currentTtsPosition = position
    }

    /**
     * 移除焦点监听
     */
    fun removeFocusListener() {
        // focusListenerAdded stays true, so later startPlaybackAt calls do not register a new
        // focus listener.
        section.containerView?.viewTreeObserver?.removeOnWindowFocusChangeListener(
            windowFocusListener
        )
        windowFocusListener = null
    }

    /**
     * 外部可以设置自己的widgetList
     */
    fun setWidgetList(list: List<RadioQaResultView>) {
        // Replaces the contents in place, so the lazy list instance is kept.
        widgetList.clear()
        widgetList.addAll(list)
    }

    /**
     * 尝试开始播放
     */
    private fun startPlaybackAt(position: Int, autoPlay: Boolean) {
        // Both observers are attached before the gating checks, so they are in place even when
        // this call returns early.
        addFocusListener()
        observeConnection(autoPlay)
        if (autoPlay && !autoPlayPending) {
            return
        }
        // Autoplay waits for window focus. When focus arrives, the focus listener calls
        // tryStartPlayback.
        if (autoPlay && section.containerView?.hasWindowFocus() == false) {
            return
        }
        // Cleared before the foreground and network checks, so an autoplay attempt that stops
        // there still uses up the single autoplay.
        autoPlayPending = false
        // The option count is also the position of the last option. For example, 3 options give
        // positions 0..3.
        val offset = pkEnv.currentQuestion?.options?.size ?: 0
        val sentences = buildContentList(position)
        sentenceIndex = 0
        if (!AppForegroundObserver.isForeground || !ttsHelper.isTtsActive()) {
            return
        }
        if (sentences.isEmpty()) {
            return
        }
        // Without network, the toast is shown and the call returns only while running is not yet
        // true. After that, the call goes on to start playback.
        if (NetworkUtils.isNetworkAvailable(getAppContext()).not()) {
            if (viewModel?.running != true) {
                ToastHelper.showToast(R.string.qa_pk_choose_tts_no_net)
                viewModel?.running = true
                return
            }
        }
        if (ttsHelper.isTtsActive()) {
            // ttsActive becomes true here, which makes canPlay return false until playback is
            // stopped.
            SpeechTtsServiceProxy.startNovel(sentences.toMutableList())
            ttsActive = true
            val listener = createSpeechListener(sentences, offset)
            SpeechTtsServiceProxy.listener = listener
        }
    }

    /**
     * 创建引擎监听事件
     */
    private fun createSpeechListener(sentences: List<String>, offset: Int): SpeechEngine.a_2 {
        return object : SpeechEngine.a_2 {
            override fun a(
                msgType: Int,
                data: ByteArray?,
                length: Int,
            ) {
                // 引擎消息切回主线程处理
                MainHandlerUtils.getMainHandler().post {
                    // The sentence list and offset are captured when playback starts. 1002 clears
                    // the icons and listener, 1401 marks the current item, 1402 advances the
                    // position, and 1404 synthesizes the next sentence.
                    when (msgType) {
                        1002 -> stopTts()
                        1401 ->
                            markSentence(offset)

                        1402 ->
                            handleSentenceEnd(offset)

                        1404 ->
                            synthesizeNextSentence(sentences)
                    }
                }
            }
        }
    }

    /**
     * 监听网络连接
     */
    private fun observeConnection(autoPlay: Boolean) {
        // Observes only while autoplay is still pending. The observer is bound to the lifecycle
        // owner, so LiveData drops it when the owner is destroyed.
        if (autoPlay && autoPlayPending) {
            pkEnv.lifecycleOwner?.let { owner ->
                viewModel?.liveData?.observe(owner, object : Observer<Boolean> {
                    override fun onChanged(isConnecting: Boolean?) {
                        // When the connection flag turns true while the window has focus, playback
                        // restarts after 100 ms from currentTtsPosition, with autoPlay false.
                        if (isConnecting == true && windowFocused) {
                            stopPlayback()
                            MainHandlerUtils.getMainHandler().postDelayed(object : Runnable {
                                override fun run() {
                                    tryStartPlayback()
                                }
                            }, 100)
                        }
                    }
                })
            }
        }
    }

    private fun stopTts() {
        removeAllTtsIcons()
        // Detaches the listener from the proxy, and clearing ttsActive lets canPlay pass again.
        SpeechTtsServiceProxy.listener = null
        ttsActive = false
    }

    /**
     * 合成下一个句子
     */
    private fun synthesizeNextSentence(sentences: List<String>) {
        // Index 0 went out through startNovel. With 3 sentences, successive calls synthesize
        // indices 1 and 2; the third call reaches 3 and does nothing.
        sentenceIndex++
        if (sentenceIndex < sentences.size) {
            SpeechTtsServiceProxy.synthesisText(sentences[sentenceIndex])
            Logger.d("RadioQATtsPlayer", "打印：开始合成句子 ${sentences[sentenceIndex]}")
        }
    }

    /**
     * 标记句子
     */
    private fun markSentence(offset: Int) {
        val position = currentTtsPosition
        // Marks only the question or an existing option. syncTtsState runs in every case.
        if (position <= offset) {
            markTtsIconPosition(position)
        }
        ttsHelper.syncTtsState()
    }

    /**
     * 标记哪个句子
     */
    private fun markTtsIconPosition(position: Int) {
        Logger.d("RadioQATtsPlayer", "打印：标记Tts图标位置: $position")
        // Position 0 puts the icon under the question text. Otherwise the icon goes to the option
        // widget and the previous item's icon is removed. For example, position 2 adds to
        // widgetList[1] and removes from widgetList[0], and position 1 removes the question's
        // icon.
        if (position == 0) {
            addTtsIcon(getTextParentLayout(), getQuestionTextView(), true)
        } else {
            addTtsIcon(
                widgetList[position - 1],
                widgetList[position - 1].findViewById<DmtTextView>(R.id.tv_option),
                false
            )
            removeTtsIcon(position - 1)
        }
    }

    /**
     * 移除所有tts图标
     */
    private fun removeAllTtsIcons() {
        (0..widgetList.size).forEach { index ->
            removeTtsIcon(index)
        }
    }

    private fun removeTtsIcon(position: Int) {
        // Uses the same mapping as widgetList: 0 is the question, 1..size are options, and any
        // other value is ignored.
        if (position in 1..widgetList.size) {
            val ttsView = widgetList[position - 1].findViewById<AnimationImageView>(R.id.iv_tts)
            ttsView?.k()
            widgetList[position - 1].removeView(ttsView)
        } else if (position == 0) {
            val ttsView = getTextParentLayout()?.findViewById<AnimationImageView>(R.id.iv_tts)
            ttsView?.k()
            getTextParentLayout()?.removeView(ttsView)
        }
    }

    /**
     * 添加焦点变化监听
     */
    private fun addFocusListener() {
        // The guard ensures each player registers one focus listener.
        if (focusListenerAdded.not()) {
            focusListenerAdded = true
            windowFocusListener = object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    // windowFocused is also read by the connection observer in observeConnection.
                    windowFocused = hasFocus
                    Logger.d("RadioQATtsPlayer", "打印：焦点变化: $windowFocused")
                    if (hasFocus) {
                        tryStartPlayback()
                    } else {
                        stopPlayback()
                    }
                }
            }
            section.containerView?.viewTreeObserver?.addOnWindowFocusChangeListener(
                windowFocusListener
            )
        }
    }

    /**
     * 获取问题视图
     */
    private fun getQuestionTextView(): DmtTextView? {
        return section.containerView?.findViewById(R.id.tv_question)
    }

    /**
     * 构造句子列表
     */
    private fun buildContentList(position: Int): List<String> {
        val contentList = ArrayList<String>()
        val question = getQuestionText()
        // The list starts at the item at position, so sentence events stay in step with
        // currentTtsPosition. With 3 options, position 0 gives [question, options 1–3] and
        // position 2 gives options 2–3.
        if (position == 0) {
            contentList.add(question)
            fillOptionContents(0, contentList)
        } else {
            fillOptionContents(position - 1, contentList)
        }
        Logger.d("RadioQATtsPlayer", "打印：contentList: $contentList")
        return contentList
    }

    /**
     * 获取问题文本
     */
    private fun getQuestionText(): String {
        return pkEnv.currentQuestion?.questionContent.orEmpty()
    }

    /**
     * 获取文本框的父View
     */
    private fun getTextParentLayout(): FrameLayout? {
        // Returns null unless the parent is a FrameLayout, in which case no question icon is added
        // or removed.
        return getQuestionTextView()?.parent as? FrameLayout
    }

    /**
     * 填充选项内容
     */
    private fun fillOptionContents(position: Int, contentList: MutableList<String>) {
        val totalSize = pkEnv.currentQuestion?.options?.size ?: 0
        // Out-of-range or empty options add nothing. The label number is 1-based: with position 1,
        // index 0 is labelled "2".
        if (position < 0 || totalSize <= position) return
        pkEnv.currentQuestion?.options?.slice(position until totalSize)?.forEachIndexed { index,option ->
            contentList.add(
                getFormattedString(
                    R.string.qa_pk_choose_tts_option_template_qs,
                    (index + position + 1).toString()
                ) + option.optionContent
            )
        }
    }

    /**
     * 句子结尾处理
     */
    private fun handleSentenceEnd(offset: Int) {
        Logger.d("RadioQATtsPlayer", "打印：句子结束，currentTtsPosition $currentTtsPosition")
        // With 3 options (offset 3), the ends of the question and options 1–3 take the position
        // from 0 to 4. Since 4 > 3, reading finishes.
        currentTtsPosition++
        if (currentTtsPosition > offset) {
            // ttsFinished is never reset here, so canPlay stays false for this player afterwards.
            ttsFinished = true
            removeAllTtsIcons()
            stopPlayback()
        }
    }

    /**
     * 添加tts图标
     */
    private fun addTtsIcon(
        parentView: FrameLayout?,
        textView: TextView?,
        bottomGravity: Boolean,
    ) {
        // The icon is built inside the whenLaidOut callback. Its start margin comes from element 2
        // of the cursor bounds at the end of the text.
        if (textView == null) return
        TextLayoutHelper.run { textView.whenLaidOut {
            val ttsView = AnimationImageView(section.containerView?.context).apply {
                setImageAssetsFolder("lottie_tts/images")
                setAnimation("lottie_tts/data.json")
                repeatCount = ValueAnimator.INFINITE
                id = R.id.iv_tts
            }
            val layoutBounds =
                TextLayoutHelper.run { textView.getCursorBounds(textView.text.toString().length) }
            // A 20 dp square icon.
            val layoutParams = DensityUtils.dpToPx(20.0).let {
                FrameLayout.LayoutParams(it, DensityUtils.dpToPx(20.0))
            }.apply {
                // The question icon sits at the bottom with a 2 dp margin. An option icon is
                // centred vertically and shifted by an extra dimension offset.
                if (bottomGravity) {
                    marginStart = layoutBounds[2].toInt()
                    gravity = Gravity.BOTTOM
                    bottomMargin = DensityUtils.dpToPx(2.0)
                } else {
                    marginStart = layoutBounds[2].toInt() +
                            getDimenPixelSize(R.dimen.qa_pk_choose_tts_option_offset_qs)
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
            // Adds the icon only if the parent has none yet and handleReady returns false, the
            // same condition canPlay checks.
            if (parentView?.findViewById<View>(R.id.iv_tts) == null &&
                !section.handleReady()
            ) {
                parentView?.addView(ttsView, layoutParams)
                ttsView.e()
                Logger.d("RadioQATtsPlayer", "打印：添加tts view: ${textView.text?.toString()}")
            }
        } }
    }

    companion object {
        /**
         * Callable without an instance. It stops the engine shared through SpeechTtsServiceProxy.
         */
        fun stopEngine() {
            SpeechTtsServiceProxy.stopEngine()
        }
    }
}
