/*
 * Shows a dialog that asks the user for the product of two random numbers from 1 to 9, written as
 * digits or as words from a string array. onCreate inflates the layout first, and then the window
 * setup, view binding, first question and focus handling run on those views. numLeft, numRight and
 * attemptCount are shared by the question refresh, the answer check and the callbacks. A wrong
 * answer draws new numbers and clears the input. The close icon and the back key report through
 * onCloseCallback, and dismiss unregisters the host-lifecycle observer.
 */
package com.bytedance.mivezo.m_settings.widget

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.common.utility.Logger
import com.bytedance.ies.dmt.ui.display.d_2
import com.bytedance.ies.dmt.ui.widget.DmtEditText
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.m_settings.R
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

/**
 * onCloseCallback receives the dialog, a flag that is true for the back key and false for the
 * close icon, and the current attempt count.
 */
class ArithmeticVerifyDialog(
    context: Context,
    private val title: String,
    private val useWordNumerals: Boolean,
    private val onCloseCallback: (Dialog, Boolean, Int) -> Unit,
    private val onVerifySuccess: (Dialog, Int) -> Unit,
    private var onVerifyFail: (Dialog, Int) -> Unit
) : Dialog(context, R.style.SettingDialogTheme) {

    /**
     * This is null when the context is not a KyBaseActivity, and then every observer step is
     * skipped.
     */
    private val hostLifecycle = (context as? KyBaseActivity)?.lifecycle

    /**
     * When the host activity pauses, this runs the keyboard call on the answer field.
     */
    private val hostPauseObserver = object : SimpleLifecycleObserver {
        override fun onPause() {
            KeyboardUtils.c(this@ArithmeticVerifyDialog.findViewById<DmtEditText>(R.id.calculatorResult))
        }
    }

    init {
        // 宿主页面进入后台时收起键盘
        hostLifecycle?.addObserver(hostPauseObserver)
    }

    /**
     * 填空的左右两边的数字
     */
    private var numLeft = 1
    private var numRight = 1
    /**
     * This is the number of the current attempt, starting at 1. It is passed to every callback and
     * goes up by one after each non-empty answer, right or wrong.
     */
    private var attemptCount = 1

    private var initialized: Boolean = true

    /**
     * This is loaded on the first word-formatted number, so the array is read only when
     * useWordNumerals is true.
     */
    private val numberNames by lazy { context.resources.getStringArray(R.array.settings_arithmetic_number_words) }

    /**
     * The word lookup uses index num - 1, so 7 reads numberNames[6]. Because numbers reach 9, the
     * array needs at least nine entries.
     */
    private fun formatNumber(num: Int): String {
        return if (useWordNumerals) {
            numberNames[num - 1]
        } else {
            num.toString()
        }
    }

    /**
     * setContentView must come before the later steps, because they all look up views in this
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_arithmetic_verify)
        setupWindow()
        bindViews()
        refreshNumbers()
        setupFocusHandling(findViewById<DmtEditText>(R.id.calculatorResult))
    }

    private fun setupWindow() {
        // Without a window, no size, padding or dim settings are applied.
        val window = window ?: return
        val attributes = window.attributes
        // left 和 right 有padding值
        val leftAndRightPadding = com.bytedance.common.utility.m.a(context, 12f).toInt()
        val bottomPadding = com.bytedance.common.utility.m.a(context, 0f).toInt()
        window.decorView.setPadding(
            leftAndRightPadding,
            0,
            leftAndRightPadding,
            bottomPadding
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        attributes.gravity = Gravity.TOP
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        val keyboardHeight = KeyboardUtils.a()
        // The height is the value from d_2.b minus the value from KeyboardUtils.a() minus 50dp
        // converted to pixels.
        attributes.height = d_2.b(context) - keyboardHeight - DensityUtils.dpToPx(50)
        window.attributes = attributes
        // Outside taps do not cancel the dialog, so it is closed only through the close icon or
        // the back-key callback.
        setCanceledOnTouchOutside(false)
    }

    private fun bindViews() {
        findViewById<TextView>(R.id.titleTextView).apply {
            text = title
        }
        findViewById<DmtTextView>(R.id.tvConfirm).apply {
            setOnClickListener {
                checkAnswer()
            }
        }
        findViewById<ImageView>(R.id.ivClose).apply {
            setOnClickListener {
                KeyboardUtils.c(this@ArithmeticVerifyDialog.findViewById<DmtEditText>(R.id.calculatorResult))
                onCloseCallback(this@ArithmeticVerifyDialog, false, attemptCount)
            }
        }
        findViewById<DmtEditText>(R.id.calculatorResult).apply {
            this.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // The placeholder is visible only while the field is empty, and it reappears
                // whenever the text is cleared.
                override fun afterTextChanged(s: Editable) = if (s.toString().isNotEmpty()) {
                    this@ArithmeticVerifyDialog.findViewById<View>(R.id.tvAnswerPlaceHolder).setVisibleOrGone(false)
                } else {
                    this@ArithmeticVerifyDialog.findViewById<View>(R.id.tvAnswerPlaceHolder).setVisibleOrGone(true)
                }
            })
        }
        bindEditorAction()
    }

    /**
     * Removing the observer here stops the host lifecycle from calling into this dialog after it
     * closes.
     */
    override fun dismiss() {
        KeyboardUtils.c(findViewById<DmtEditText>(R.id.calculatorResult))
        hostLifecycle?.removeObserver(hostPauseObserver)
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // This registers the observer again each time the dialog starts, so a dialog shown again
        // after dismiss regains it.
        hostLifecycle?.addObserver(hostPauseObserver)
    }

    /**
     * 监听输入法确定按钮
     */
    private fun bindEditorAction() {
        // The listener returns true for every action, which consumes it. Done with blank or
        // whitespace-only text does nothing.
        findViewById<DmtEditText>(R.id.calculatorResult).setOnEditorActionListener { textView, i, keyEvent ->
            when (i) {
                EditorInfo.IME_ACTION_DONE -> {
                    val text = findViewById<DmtEditText>(R.id.calculatorResult).text.toString()
                    if (text.trim().isNotEmpty()) {
                        checkAnswer()
                    }
                }
                else -> Unit
            }
            true
        }
    }

    private fun refreshNumbers() {
        //随机选取两个1-9的数
        numLeft = (1..9).shuffled().first()
        // Each number is drawn independently and uniformly from 1 to 9, so both can be equal, for
        // example 4 and 4.
        numRight = (1..9).shuffled().first()
        findViewById<TextView>(R.id.calculatorNumLeft).apply {
            this.text = formatNumber(numLeft)
        }
        findViewById<TextView>(R.id.calculatorNumRight).apply {
            this.text = formatNumber(numRight)
        }
    }

    /**
     * Empty input returns before counting an attempt. For example, with 3 and 4 the answer "12"
     * calls onVerifySuccess(this, 1), while "11" shows a toast, draws new numbers, clears the
     * field and calls onVerifyFail(this, 1). In both cases the count becomes 2.
     */
    private fun checkAnswer() {
        if (findViewById<DmtEditText>(R.id.calculatorResult).text.toString().isEmpty()) {
            return
        }
        if (isAnswerCorrect(findViewById<DmtEditText>(R.id.calculatorResult).text.toString())) {
            onVerifySuccess(this, attemptCount)
        } else {
            ToastHelper.showToast(context.resources.getString(R.string.settings_result_error))

            //重抽题，并且重置答案
            refreshNumbers()
            // Clearing the text fires the TextWatcher, which shows the placeholder again.
            findViewById<DmtEditText>(R.id.calculatorResult).setText("")

            onVerifyFail(this, attemptCount)
        }
        attemptCount += 1
    }


    /**
     * The focus listener wraps any existing listener and still calls it afterward. Both the
     * keyboard call on focus and the first requestFocus are posted, so they run after the current
     * message finishes.
     */
    private fun setupFocusHandling(view: View) {
        val originalListener = view.onFocusChangeListener
        view.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    v.post {
                        KeyboardUtils.a(view)
                    }
                }
                originalListener?.onFocusChange(v, hasFocus)
            }
        }
        view.post {
            view.requestFocus()
        }
    }

    /**
     * 计算答案是否正确
     */
    private fun isAnswerCorrect(answer: String): Boolean {
        // answer.toInt() is first called inside the log lines, so text that is not a number, such
        // as "1 2", or that overflows Int throws there, is caught and gives false. A leading sign,
        // as in "+12", is accepted.
        return try {
            Logger.d("ArithmeticVerifyDialog", "打印：numLeft: $numLeft, numRight:$numRight, result:${answer.toInt()}")
            Logger.d("ArithmeticVerifyDialog", "打印：是否正确: ${numLeft * numRight == answer.toInt()}")
            numLeft * numRight == answer.toInt()
        } catch (exception: Exception) {
            false
        }
    }

    companion object


    /**
     * This animates the bottom margin of the core frame from 0 to screenHeight minus
     * KeyboardUtils.a() over 200 ms. For 2000 and 800, the margin goes to 1200. It does not
     * animate when the difference is zero or negative.
     */
    fun moveAboveKeyboard(screenHeight: Int) {
        val th = KeyboardUtils.a()
        val diff = screenHeight - th
        if (diff > 0) {
            val animator = ValueAnimator.ofInt(0, diff)
            animator.applyDuration(200)
            animator.addUpdateListener { animation ->
                this.findViewById<FrameLayout>(R.id.core).modifyMarginParams {
                    bottomMargin = animation.animatedValue as Int
                }
            }
            animator.start()
        }
    }

    /**
     * This returns the same animator so the setup can be chained, and the duration scale is reset
     * before the duration is set.
     */
    private fun ValueAnimator.applyDuration(durationMs: Long): ValueAnimator {
        return this.apply {
            AnimatorScaleUtils.resetAnimatorDurationScale()
            setDuration(durationMs)
        }
    }

    /**
     * The back key is consumed here, so the default Dialog cancel does not run, and only
     * onCloseCallback with true is invoked.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCloseCallback(this@ArithmeticVerifyDialog, true, attemptCount)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
