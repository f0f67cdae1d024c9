/*
 * Shows and edits a time-limit screen: an on/off switch plus separate weekday and weekend limits,
 * each chosen from a fixed list of label and duration pairs. onCreate builds the screen only when
 * the launching intent carries a true verification extra; otherwise the activity closes. Values
 * stored in the settings Keva repo select the starting indexes, which the bottom-sheet picker then
 * opens at. Confirming a picker sends the new limit to the server first, and only a zero status
 * code updates the row text, the stored limit, the index field and the lock manager's counting.
 */
package com.bytedance.ultraman.m_settings.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import com.bytedance.common.utility.Logger
import com.bytedance.ies.dmt.ui.titlebar.TextTitleBar
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.keva.Keva
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.m_settings.api.SetTimeLimitPeriodRequest
import com.bytedance.ultraman.m_settings.api.TimeLockApi
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.ultraman.m_settings.tracker.TimeLimitAnalytics
import com.bytedance.ultraman.m_settings.tracker.TimeLimitTracker
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.m_settings.util.TimeLockManager as TimeLockManager3
import com.bytedance.mivezo.m_settings.util.TimeLockManager4
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.uikits.widgets.KyCommonItemView
import com.bytedance.mivezo.uikits.widgets.NoBackgroundBottomSheetDialog
import com.bytedance.ultraman.uikits.widgets.picker.NonRecurrNumberPicker
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.track.TrackHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.barlibrary.ImmersionBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TimeLimitActivity : KyBaseActivity() {
    /**
     * The four lists are read once at construction. A label and a duration at the same index
     * describe the same choice, so every index is used against both lists.
     */
    private val weekdayLabels = TimeLockManager4.getWeekdayLimitTexts()
    private val weekendLabels = TimeLockManager4.getWeekendLimitTexts()
    private val weekdayDurations = TimeLockManager4.getWeekdayLimitValues()
    private val weekendDurations = TimeLockManager4.getWeekendLimitValues()
    /**
     * Index of the currently saved choice. It stays 0 when no stored value matches any entry, and
     * it is passed to the picker as its start value and used as the tracked "before" value.
     */
    private var weekdayIndex = 0
    private var weekendIndex = 0

    /**
     * Every read and write goes through this repo, so values stored here are what
     * initTimeLimitState finds on the next launch.
     */
    private fun loadKeva(): Keva = KevaRepos.getSettingRepo()

    private fun showSetLimitFailed() {
        Logger.d("TimeLock", "打印：设置限制时长失败")
        ToastHelper.showToast(2131821041)
    }

    override fun setStatusBarColor() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    private fun setupTitleBar() {
        val titleBar = findViewById<TextTitleBar>(2131363192)
        titleBar.backBtn.apply {
            setImageResource(2131231473)
            setOnClickListener {
                finish()
            }
        }
    }

    /**
     * The switch handler reads the current checked state and writes its negation to Keva, the
     * shared flag, the lock manager and finally the view, so all four agree after each click.
     */
    private fun setupClickListeners() {
        findViewById<KyCommonItemView>(2131363186).setOnClickListener {
            val enabled = findViewById<KyCommonItemView>(2131363186).isChecked()
            loadKeva().storeBoolean("is_time_limit_open", !enabled)
            SettingsState.firstFlag.value = !enabled
            updateTimeLimitState(!enabled)
            findViewById<KyCommonItemView>(2131363186).setChecked(!enabled)
        }
        findViewById<KyCommonItemView>(2131363400).setOnClickListener { view ->
            view.isDebounced()?.let {
                TimeLimitAnalytics.reportAdjustEntranceClick("weekday")
                // The third argument is the period code: 0 for weekday and 1 for weekend.
                // onPickerSelect and trackPickerSelection both branch on it.
                showTimeLimitPicker(true, { period, label, index ->
                    onPickerSelect(period, label, index)
                }, 0, weekdayIndex)
            }
        }
        findViewById<KyCommonItemView>(2131363401).setOnClickListener { view ->
            view.isDebounced()?.let {
                TimeLimitAnalytics.reportAdjustEntranceClick("weekend")
                showTimeLimitPicker(false, { period, label, index ->
                    onPickerSelect(period, label, index)
                }, 1, weekendIndex)
            }
        }
    }

    private fun initTimeLimitState() {
        setupTitleBar()
        val switch = findViewById<KyCommonItemView>(2131363186)
        switch.setChecked(loadKeva().getBoolean("is_time_limit_open", false))
        // The stored value defaults to -1 when absent. Example: with durations [a,b,c] and b
        // stored, the row shows label[1] and weekdayIndex becomes 1. If several entries equal the
        // stored value, the last match wins.
        weekdayDurations.forEachIndexed { index, duration ->
            if (duration == loadKeva().getInt("weekday_limit_time", -1)) {
                val item = findViewById<KyCommonItemView>(2131363400)
                item.setRightText(weekdayLabels[index])
                weekdayIndex = index
            }
        }
        weekendDurations.forEachIndexed { index, duration ->
            if (duration == loadKeva().getInt("weekend_limit_time", -1)) {
                val item = findViewById<KyCommonItemView>(2131363401)
                item.setRightText(weekendLabels[index])
                weekendIndex = index
            }
        }
    }

    /**
     * Here label is the period code (0 or 1) and index is the previously saved position. callBack
     * receives the period code, the label text at the chosen position, and that position.
     */
    private fun showTimeLimitPicker(isWeekDay: Boolean, callBack: (Int, String, Int) -> Unit, label: Int, index: Int) {
        val dialog = NoBackgroundBottomSheetDialog(this)
        dialog.setContentView(2131558799)

        dialog.requireViewById<DmtTextView>(2131362973).apply {
            text = if (isWeekDay) getString(2131821315) else getString(2131821317)
        }

        // On confirm, tracking runs before the callback, and the callback at most starts the
        // server request. The row therefore still shows the old label when the dialog is
        // dismissed.
        dialog.requireViewById<DmtTextView>(2131362176).setOnClickListener {
            trackPickerSelection(label, index, dialog.requireViewById<NonRecurrNumberPicker>(2131363185).getCurrentNumber())
            Logger.d("TimeLock", "打印：pickerCurrent:" + dialog.requireViewById<NonRecurrNumberPicker>(2131363185).getCurrentNumber())
            callBack.invoke(label, (if (isWeekDay) weekdayLabels else weekendLabels)[dialog.requireViewById<NonRecurrNumberPicker>(2131363185).getCurrentNumber()], dialog.requireViewById<NonRecurrNumberPicker>(2131363185).getCurrentNumber())
            val node = TrackHelper.NodeRegistry.createNode(this)
            if (isWeekDay) {
                // "before" comes from the saved index and "after" from the picker's current
                // number. Both use integer division by 60, so 1800 becomes 30.
                node.trackParams.putIfNull("before", weekdayDurations[index] / 60)
                    .putIfNull("after", weekdayDurations[dialog.requireViewById<NonRecurrNumberPicker>(2131363185).getCurrentNumber()] / 60)
                TimeLimitTracker.reportWeekLimitClick(node)
            } else {
                node.trackParams.putIfNull("before", weekendDurations[index] / 60)
                    .putIfNull("after", weekendDurations[dialog.requireViewById<NonRecurrNumberPicker>(2131363185).getCurrentNumber()] / 60)
                TimeLimitTracker.reportWeekendLimitClick(node)
            }
            dialog.dismiss()
        }

        dialog.requireViewById<ImageView>(2131362152).setOnClickListener { dialog.dismiss() }

        // The picker's range starts at 0, and getCurrentNumber is used directly as an index into
        // the label and duration lists.
        dialog.requireViewById<NonRecurrNumberPicker>(2131363185).apply {
            setItemCount((if (isWeekDay) weekdayDurations else weekendDurations).size)
            setMinValue(0)
            setMaxValue((if (isWeekDay) weekdayLabels else weekendDurations).size - 1)
            setValue(index)
            setDisplayedValues(if (isWeekDay) weekdayLabels else weekendLabels)
        }
        showBottomSheet(dialog)
    }

    /**
     * The dialog is shown first, then passed to DialogHelper with the bottom-sheet style when it
     * is a BottomSheetDialog, and with no style otherwise.
     */
    private fun showBottomSheet(dialog: NoBackgroundBottomSheetDialog) {
        val target: Dialog = dialog
        dialog.show()
        if (target is BottomSheetDialog) {
            DialogHelper.show(target, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
        } else {
            DialogHelper.show(target, null)
        }
    }

    /**
     * Turning on registers the lock manager for foreground changes and starts counting if needed.
     * Turning off clears lock state before unregistering. The open flag is set last in both cases.
     */
    private fun updateTimeLimitState(isOpen: Boolean) {
        TimeLockManager3.instance.apply {
            if (isOpen) {
                AppForegroundObserver.addListener(TimeLockManager3.instance)
                startCountIfNeeded()
            } else {
                clearLockState()
                AppForegroundObserver.removeListener(TimeLockManager3.instance)
            }
            setTimeLimitOpen(isOpen)
        }
    }

    @SuppressLint("CheckResult")
    private fun onPickerSelect(period: Int, label: String, index: Int) {
        // A chosen duration of zero or less is logged, and the method returns before any request
        // is sent, so nothing is stored or shown. The request carries only the field for its own
        // period.
        val oppLimit = when (period) {
            0 -> {
                val limit = weekdayDurations[index]
                loadKeva().getInt("weekend_limit_time", 0)
                if (limit <= 0) {
                    LogUtils.error("TimeLock", "打印：picker select:weekdayLimit小于0 $limit")
                    return
                }
                SetTimeLimitPeriodRequest(weekdayLimit = limit)
            }
            else -> {
                val limit = weekendDurations[index]
                if (limit <= 0) {
                    LogUtils.error("TimeLock", "打印：picker select: weekendLimit小于0 $limit")
                    return
                }
                SetTimeLimitPeriodRequest(weekendLimit = limit)
            }
        }

        // The request runs on the io scheduler and its results come back on the main thread,
        // because the success path updates views.
        TimeLockApi.provideApi().setTimeLimitDurationV2(oppLimit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.statusCode == 0) {
                    Logger.d("TimeLock", "打印：设置限制时长成功")
                    applyLimitSelection(period, label, index)
                } else {
                    showSetLimitFailed()
                }
            }, {
                showSetLimitFailed()
            })
    }

    /**
     * Runs only after server success. It updates the row, persists the duration through
     * TimeLockManager4 and moves the index, so the next picker opens at the new position.
     */
    private fun applyLimitSelection(period: Int, label: String, index: Int) {
        ToastHelper.showToast(2131821201)
        when (period) {
            0 -> {
                val item = findViewById<KyCommonItemView>(2131363400)
                item.setRightText(label)
                TimeLockManager4.setWeekdayLimitTime(weekdayDurations[index])
                weekdayIndex = index
            }
            else -> {
                val item = findViewById<KyCommonItemView>(2131363401)
                item.setRightText(label)
                TimeLockManager4.setWeekendLimitTime(weekendDurations[index])
                weekendIndex = index
            }
        }
        // Recomputes the daily limit from the stored "today" string (empty by default), then
        // pauses and restarts counting so the new limit takes effect.
        TimeLockManager3.instance.apply {
            refreshDailyLimit(loadKeva().getString("today", ""))
            pauseTimeLock()
            startCountIfNeeded()
        }
    }

    /**
     * label holds the previously saved index, and the second field is "1" when the confirmed
     * position differs from it, otherwise "0". Example: period 1, label 2 and index 4 report
     * "weekend", "1" and weekendDurations[4] / 60.
     */
    private fun trackPickerSelection(period: Int, label: Int, index: Int) {
        TimeLimitAnalytics.reportAdjustConfirm(if (period == 1) "weekend" else "weekday", if (index != label) "1" else "0", ((if (period == 1) weekendDurations[index] else weekdayDurations[index]) / 60).toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558441)
        // A missing intent or missing extra counts as false, which finishes the activity without
        // setting up views or listeners.
        val verified = intent?.getBooleanExtra("is_verify_success", false) ?: false
        if (verified) {
            initTimeLimitState()
            setupClickListeners()
        } else {
            finish()
        }
    }

    /**
     * super.onStop runs through onStopCompat before the pre-draw flush. Any Throwable from the
     * flush is swallowed, so stopping always completes.
     */
    override fun onStop() {
        onStopCompat()
        // Flushes pending pre-draw listeners once the activity has stopped
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Only calls super.onStop; onStop reaches the superclass through this method.
     */
    fun onStopCompat() {
        super.onStop()
    }
}
