/*
 * Shows an SMS code input field with two buttons, a countdown label and an action button, only one
 * of them visible at a time. Construction inflates the layout, styles the field and the buttons,
 * and registers the view as its own TextWatcher, so every edit restyles the field and forwards the
 * text to the SmsCodeWatcher set through setOnSmsCodeWatcher. startCountdown subscribes the view
 * to a lifecycle and runs a one-second RxJava countdown on the label. Each tick is written back
 * into the view model's lastLoginTime, and the buttons swap back when the count reaches 0.
 * Lifecycle callbacks hide or show the keyboard and dispose the timer on destroy, and all views
 * are looked up through a per-id cache.
 */
package com.bytedance.ultraman.account.business.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtEditText
import com.bytedance.ultraman.account.R
import com.bytedance.ultraman.account.business.callback.SmsCodeWatcher
import com.bytedance.mivezo.account.business.common.AccountCommon
import com.bytedance.mivezo.account.business.lifecycle.addLifecycleObserver
import com.bytedance.ultraman.account.business.viewmodel.BaseLoginViewModel
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.setClickListener
import com.bytedance.ultraman.utils.setVisible
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Each method first calls PatchProxy.proxy with its own index. When the result isSupported, the
 * body is skipped, and methods that return a value return the proxy's result instead.
 */
class AccountSmsInputView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), TextWatcher, LifecycleObserver {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Receives the full field text after every edit; null means nobody is notified.
     */
    private var smsCodeWatcher: SmsCodeWatcher? = null
    /**
     * The countdown subscription; the reference is kept after disposal, which is why
     * startCountdown checks isDisposed rather than null alone.
     */
    private var disposable: Disposable? = null
    private var findViewCache: HashMap<Int, View?>? = null
    /**
     * Seconds the current countdown starts from; set in startCountdown just before subscribing and
     * read by the map step on every tick.
     */
    private var totalCountdown: Int = 60
    /**
     * Last value shown on the countdown label.
     */
    private var remainingSeconds: Int = 60

    init {
        inflateLayout(context)
    }

    /**
     * Disposes the held subscription but keeps the reference, so a later startCountdown sees
     * isDisposed and starts a fresh countdown.
     */
    private fun disposeTimer() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 261).isSupported) {
            val currentDisposable = this.disposable
            if (currentDisposable != null) {
                currentDisposable.dispose()
            }
        }
    }

    /**
     * Runs on ON_DESTROY of the owner passed to startCountdown, stopping the ticks so they no
     * longer update the label or the view model.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun disposeRequest() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 256).isSupported) {
            disposeTimer()
        }
    }

    /**
     * Called when the countdown completes: it restores the action button and hides the countdown
     * label, reversing what startCountdown did.
     */
    private fun toggleButtons() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 255).isSupported) {
            val shapeButton = findCachedViewById(R.id.action_button) as ShapeButton?
            if (shapeButton != null) {
                setVisible(shapeButton, true)
            }
            val shapeButton2 = findCachedViewById(R.id.get_sms_button) as ShapeButton?
            if (shapeButton2 != null) {
                setVisible(shapeButton2, false)
            }
        }
    }

    fun getSmsCode(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 266)
        if (result.isSupported) {
            return result.result as String
        }
        // Returns the current field text, which is at most 4 characters because of the filter set
        // in setupInput.
        val dmtEditText = findCachedViewById(R.id.inputSmsEt) as DmtEditText
        return dmtEditText.text.toString()
    }

    /**
     * Whenever the registered owner pauses, the field loses focus and the soft keyboard is hidden.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 265).isSupported) {
            val dmtEditText = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
            if (dmtEditText != null) {
                dmtEditText.clearFocus()
                KeyboardUtils.hideKeyboard(dmtEditText)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Runs only when AccountCommon.shouldAutoShowKeyboard() is true; focus and keyboard are
        // requested 500 ms later through the view's message queue, not immediately.
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 262).isSupported && AccountCommon.shouldAutoShowKeyboard()) {
            postDelayed({
                val dmtEditText = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
                if (dmtEditText != null) {
                    dmtEditText.requestFocus()
                    KeyboardUtils.showKeyboard(dmtEditText)
                }
            }, 500L)
        }
    }

    /**
     * Gives both buttons the same solid color.
     */
    private fun applyButtonStyle() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 267).isSupported) {
            val shapeButton = findCachedViewById(R.id.get_sms_button) as ShapeButton?
            if (shapeButton != null) {
                shapeButton.updateSolidColor(getColorById(R.color.FFEC23))
            }
            val shapeButton2 = findCachedViewById(R.id.action_button) as ShapeButton?
            if (shapeButton2 != null) {
                shapeButton2.updateSolidColor(getColorById(R.color.FFEC23))
            }
        }
    }

    private fun setupInput() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 263).isSupported) {
            val dmtEditText = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
            val text: Editable? = dmtEditText?.text
            // At inflate time the field usually holds no text, so the empty branch (16 dip,
            // default typeface) applies. Non-empty text gets 20 dip and din_medium, the same rule
            // afterTextChanged reapplies on each edit.
            if (text != null && text.length == 0) {
                val dmtEditText2 = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
                if (dmtEditText2 != null) {
                    dmtEditText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
                }
                val dmtEditText3 = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
                if (dmtEditText3 != null) {
                    dmtEditText3.setTypeface(Typeface.defaultFromStyle(0))
                }
            } else {
                val dmtEditText4 = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
                if (dmtEditText4 != null) {
                    dmtEditText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f)
                }
                val dmtEditText5 = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
                if (dmtEditText5 != null) {
                    dmtEditText5.setTypeface(ResourcesCompat.getFont(getContext(), R.font.din_medium))
                }
            }
            (findCachedViewById(R.id.inputSmsEt) as DmtEditText).addTextChangedListener(this)
            val dmtEditText6 = findCachedViewById(R.id.inputSmsEt) as DmtEditText
            // Caps input at 4 characters; setFilters replaces any filters the layout defined.
            dmtEditText6.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))
        }
    }

    /**
     * Only the latest watcher is kept, and passing null stops notifications.
     */
    fun setOnSmsCodeWatcher(watcher: SmsCodeWatcher?) {
        this.smsCodeWatcher = watcher
    }

    private fun inflateLayout(context: Context) {
        if (!PatchProxy.proxy(arrayOf<Any?>(context), this, quickRedirect, false, 257).isSupported) {
            // Inflating with this as parent makes the layout's views children of this view;
            // setupInput and applyButtonStyle look them up, so they must run afterwards.
            LayoutInflater.from(context).inflate(R.layout.sms_sign_layout, this)
            setupInput()
            applyButtonStyle()
        }
    }

    fun setActionClickListener(clickListener: () -> Unit) {
        if (!PatchProxy.proxy(arrayOf<Any?>(clickListener), this, quickRedirect, false, 258).isSupported) {
            // Only the action button is wired here; the countdown label gets no click handler.
            setClickListener(findCachedViewById(R.id.action_button) as ShapeButton?) {
                clickListener.invoke()
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(editable), this, quickRedirect, false, 268).isSupported) {
            var isEmpty = true
            // isEmpty stays true only for a non-null, empty text.
            if (editable == null || editable.length != 0) {
                isEmpty = false
            }
            // For example, typing the first digit moves from the 16 dip branch to the 20 dip
            // branch, and deleting the last digit moves back.
            if (isEmpty) {
                val dmtEditText = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
                if (dmtEditText != null) {
                    dmtEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
                }
                val dmtEditText2 = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
                if (dmtEditText2 != null) {
                    dmtEditText2.setTypeface(Typeface.defaultFromStyle(0))
                }
            } else {
                val dmtEditText3 = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
                if (dmtEditText3 != null) {
                    dmtEditText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f)
                }
                val dmtEditText4 = findCachedViewById(R.id.inputSmsEt) as DmtEditText?
                if (dmtEditText4 != null) {
                    dmtEditText4.setTypeface(ResourcesCompat.getFont(getContext(), R.font.din_medium))
                }
            }
            // The watcher is called after every edit, deletions included, with the whole current
            // text.
            val watcher = this.smsCodeWatcher
            if (watcher != null) {
                watcher.onSmsCodeChanged(editable.toString())
            }
        }
    }

    /**
     * Starts a countdown, or keeps the running one, and returns at once. Ticks come from RxJava's
     * computation scheduler and move to the main thread before touching views and the view model.
     * An error in the chain is replaced by a single 0 that reaches only the empty subscribe, so
     * neither doOnNext nor toggleButtons runs for it.
     */
    fun startCountdown(lifecycleOwner: LifecycleOwner?, viewModel: BaseLoginViewModel) {
        if (!PatchProxy.proxy(arrayOf<Any?>(lifecycleOwner, viewModel), this, quickRedirect, false, 259).isSupported) {
            // Registering here makes onPause, onResume and disposeRequest follow lifecycleOwner's
            // events.
            lifecycleOwner.addLifecycleObserver(this)
            // The countdown label replaces the action button until toggleButtons runs.
            val shapeButton = findCachedViewById(R.id.action_button) as ShapeButton?
            if (shapeButton != null) {
                setVisible(shapeButton, false)
            }
            val shapeButton2 = findCachedViewById(R.id.get_sms_button) as ShapeButton?
            if (shapeButton2 != null) {
                setVisible(shapeButton2, true)
            }
            val currentDisposable = this.disposable
            // A new countdown starts only when none is held or the held one reports isDisposed.
            // Otherwise the running one continues.
            if (currentDisposable == null || currentDisposable.isDisposed) {
                // Resume case: after a successful login, a nonzero lastLoginTime such as 42 makes
                // the countdown start at 42. A 0 or missing value, or no success, starts it at 60.
                if (viewModel.loginSuccess.value == true && viewModel.lastLoginTime.value != null) {
                    val value = viewModel.lastLoginTime.value
                    if (value == null || value != 0L) {
                        val value2 = viewModel.lastLoginTime.value
                        if (value2 != null) {
                            this.totalCountdown = value2.toInt()
                        }
                    } else {
                        this.totalCountdown = 60
                    }
                } else {
                    this.totalCountdown = 60
                }
                // Ticks once per second from totalCountdown down to 0, then shows the action button again
                this.disposable = Flowable.intervalRange(0L, this.totalCountdown + 1L, 0L, 1L, TimeUnit.SECONDS)
                    .map(Function<Long, Long> { totalCountdown - it })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(Consumer<Long> {
                        // Writing each tick back is what lets a later startCountdown with the same
                        // view model resume from the remaining seconds.
                        viewModel.lastLoginTime.value = it
                        val shapeButton3 = findCachedViewById(R.id.get_sms_button) as ShapeButton?
                        if (shapeButton3 != null) {
                            // Label reads 42S, 41S, … 0S when totalCountdown is 42: intervalRange
                            // emits the 43 values 0..42, which map to 42..0.
                            shapeButton3.setText(it.toString() + "S")
                        }
                        remainingSeconds = it.toInt()
                    })
                    .doOnComplete(Action { toggleButtons() })
                    .onErrorReturnItem(0L)
                    .subscribe()
            }
        }
    }

    /**
     * Looks an id up once and caches the View. A null result is stored too, but because it is null
     * the next call runs findViewById again.
     */
    fun findCachedViewById(id: Int): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id), this, quickRedirect, false, 264)
        if (result.isSupported) {
            return result.result as View?
        }
        if (this.findViewCache == null) {
            this.findViewCache = HashMap()
        }
        var view = this.findViewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            this.findViewCache!![id] = view
        }
        return view
    }

    /**
     * Only afterTextChanged is used from TextWatcher; this method and onTextChanged do nothing.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
