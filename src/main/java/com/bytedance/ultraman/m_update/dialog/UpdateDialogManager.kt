/*
 * Decides whether and when to show an app-update dialog, and tracks the dialog currently shown.
 * tryShowBigDialog runs early checks on the update service and the lock pages, then posts
 * checkIfShow on a main-looper handler. checkIfShow reads and saves pre-download and hint state in
 * settings, may start a pre-download, applies the client strategy's delay window and then calls
 * showDialog. showDialog builds the dialog by reflection from the class given to setDialogClass,
 * keeps it only by weak reference and passes it to ShowPriorityManager. The force-dialog flag is
 * set from outside through setForceDialogShowing and read by isShowForceUpdateDialog and
 * showDialog.
 */
package com.bytedance.ultraman.m_update.dialog

import android.content.Context
import android.os.Looper
import android.os.Message
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.common.utility.j
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.findActivity
import com.bytedance.mivezo.utils.priority.ShowPriorityManager
import com.ss.android.update.IUpdateConfig
import com.ss.android.update.UpdateHelper
import com.ss.android.update.UpdateService
import com.ss.android.update.ac
import com.ss.android.update.x
import java.lang.ref.WeakReference

/**
 * 升级弹窗管理
 */
object UpdateDialogManager : WeakHandler.IHandler {

    /**
     * Volatile, so a write on one thread is seen by readers on others; only setForceDialogShowing
     * assigns it.
     */
    @Volatile
    private var forceDialogShowing: Boolean = false

    /**
     * Weak, so this singleton never keeps a dialog alive, or the activity its context points to;
     * getDialog returns null once the dialog is collected or setDialog(null) has run.
     */
    private var dialogRef: WeakReference<UpdateDialog?>? = null

    private var updateConfig: IUpdateConfig? = null

    /**
     * Must be set before showDialog can build anything; the class needs a public constructor
     * taking (Context, boolean), or getConstructor throws.
     */
    private var dialogClass: Class<out UpdateDialog>? = null

    /** SDK 服务 */
    private val updateService = ServiceManager.getService(UpdateService::class.java)

    /**
     * Runs the delayed checkIfShow on the main thread; handleMsg is empty, so only posted
     * runnables have any effect.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)

    /** SDK 帮助类 */
    private val updateHelper = UpdateHelper.getInstance()

    fun isForceDialogShowing(): Boolean {
        return forceDialogShowing
    }

    fun setForceDialogShowing(forceDialogShowing: Boolean) {
        this.forceDialogShowing = forceDialogShowing
    }

    fun getDialog(): UpdateDialog? {
        return dialogRef?.get()
    }

    fun setDialogClass(dialogClass: Class<out UpdateDialog>) {
        this.dialogClass = dialogClass
    }

    fun setDialog(dialog: UpdateDialog?) {
        this.dialogRef = WeakReference(dialog)
    }

    /**
     * Returns true only when no night or time lock page is shown or pending, the flag is set, and
     * the tracked dialog reports force update and isShowing with its activity's decor view shown.
     * Example: flag true but a pending night lock page gives false.
     */
    fun isShowForceUpdateDialog(): Boolean {
        val isTimeLimit = TimeLimitServiceProxy.isShowOrWillShowNightLockPage() || TimeLimitServiceProxy.isShowOrWillShowTimeLockPage()
        val dialog = dialogRef?.get()
        val activity = dialog?.context?.findActivity()
        val window = activity?.window
        val decorView = window?.decorView
        val isShowing = forceDialogShowing && dialog?.isForceUpdate() == true && dialog.isShowing && activity != null && window != null && decorView != null && decorView.isShown
        LogUtils.debug("updateDialog", "isShowForceUpdateDialog isTimeLimit:${isTimeLimit}, isShowing:${isShowing}")
        // isShowing is computed before this check so that both values appear in the log.
        if (isTimeLimit) {
            return false
        }
        return isShowing
    }

    /**
     * 触发弹窗
     * @param auto 是否为自动触发的，即非手动调用
     */
    fun tryShowBigDialog(auto: Boolean) {
        // 是否有最新的版本
        if (!updateService.isCurrentVersionOut()) {
            LogUtils.debug("updateDialog", "tryShowBigDialog !mUpdateService.isCurrentVersionOut")
            return
        }
        val helper = UpdateHelper.getInstance()
        // 是否是强制更新
        val forceUpdate = helper.p()
        // 如果是自动更新，要看是否已经提示过用户了
        val shouldShowDialog = auto && !forceUpdate
        // The repeat check applies only to automatic, non-forced triggers: they stop when the
        // stored string equals helper.e() as text. Manual or forced triggers skip it.
        if (shouldShowDialog && KevaRepos.getKyRepo().getString("last_show_update_version_code", "") == helper.e().toString()) {
            LogUtils.debug("updateDialog", "tryShowBigDialog auto && !isForceUpdate KevaManager.kevaRepo.getString(KEY_LAST_SHOW_UPDATE_VERSION_CODE, \"\") == mHelper.versionCode.toString()")
            return
        }

        val isTimeLimit = TimeLimitServiceProxy.isShowOrWillShowNightLockPage() || TimeLimitServiceProxy.isShowOrWillShowTimeLockPage()
        // A lock page blocks only non-forced prompts; forced ones go on.
        if (!forceUpdate && isTimeLimit) {
            LogUtils.debug("updateDialog", "tryShowBigDialog !isForceUpdate && isTimeLimit")
            return
        }
        // latency is refreshed only on automatic triggers; a manual trigger reuses the value kept
        // from an earlier call, which starts at 0.
        if (auto) {
            latency = updateService.latency.toLong()
        }
        // 延迟 latency 秒后再多等 1s
        val delay = latency * 1000L + 1000L
        // Example: a latency of 3 gives 3*1000+1000 = 4000 ms before checkIfShow runs; a latency
        // of 0 gives 1 s. Each call posts its own runnable, and none is removed.
        handler.postDelayed({
            checkIfShow(auto)
        }, delay)
    }

    /** 预加载下载开始时间 */
    private var preDownloadStartTime: Long = 0

    /** 检查弹窗前的延迟秒数 */
    private var latency: Long = 0

    /** 预加载延迟天数 */
    private var preDownloadDelayDays = 0

    /** 预加载延迟秒数 */
    private var preDownloadDelaySecond: Long = -1

    /** 预加载下载版本号 */
    private var preDownloadVersion = 0

    /** 更新提示版本号 */
    private var lastHintVersion = 0
    private var lastHintTime: Long = 0
    private var hintVersionDelayDays = 0

    /**
     * The fields below are reloaded from settings on every call, so they only carry values between
     * this load and the writes further down. A missing config, strategy info or activity reference
     * ends the call silently.
     */
    private fun checkIfShow(auto: Boolean) {
        LogUtils.debug("updateDialog", "checkIfShow auto: " + auto)
        updateConfig = ServiceManager.getService(IUpdateConfig::class.java)
        val configService = updateConfig?.updateConfig ?: return
        val strategyInfo = configService.d() ?: return
        val activityRef = strategyInfo.currentActivity
        if (activityRef != null) {
            val activity = activityRef.get()
            val settings = ac.a(activity)
            val now = System.currentTimeMillis()
            val versionCode = updateService.versionCode
            preDownloadVersion = settings.b("pre_download_version", 0)
            preDownloadDelayDays = settings.b("pre_download_delay_days", 0)
            preDownloadDelaySecond = settings.b("pre_download_delay_second", -1L)
            preDownloadStartTime = settings.b("pre_download_start_time", 0L)
            lastHintVersion = settings.b("last_hint_version", 0)
            hintVersionDelayDays = settings.b("hint_version_delay_days", 0)
            lastHintTime = settings.b("last_hint_time", 0L)
            // When a pre-download is needed and the service's version differs from the stored one,
            // the window restarts: the version, delay days, delay seconds and the start time (now)
            // are taken fresh and saved.
            if (updateService.needPreDownload()) {
                val preLoadChanged = versionCode != preDownloadVersion
                if (preLoadChanged) {
                    preDownloadVersion = versionCode
                    preDownloadDelayDays = updateService.preDownloadDelayDays
                    preDownloadDelaySecond = updateService.preDownloadDelaySecond.toLong()
                    preDownloadStartTime = now
                    settings.a("pre_download_version", preDownloadVersion)
                    settings.a("pre_download_delay_days", preDownloadDelayDays)
                    settings.a("pre_download_delay_second", preDownloadDelaySecond)
                    settings.a("pre_download_start_time", preDownloadStartTime)
                }
                // A pre-download starts only when no ready apk exists and j.a(activity) returns
                // true.
                if (updateService.updateReadyApk == null && j.a(activity)) {
                    updateService.startPreDownload()
                }
            }
            if (updateService.isClientStrategyEnable) {
                // A stored value of -1 selects the day-based window instead. Example: a 600 s
                // delay started 300000 ms ago gives 300000 < 600000, so the dialog is blocked and
                // the reason is passed to x.b.
                if (preDownloadDelaySecond != -1L) { // 秒间隔控制
                    if ((updateService.needPreDownload()
                                    && now - preDownloadStartTime < preDownloadDelaySecond * 1000L)) {
                        x.b("reason_local_block_dialog")
                        LogUtils.debug("updateDialog", "checkIfShow mPreDownloadDelaySecond != -1L mUpdateService.needPreDownload() && now - mPreDownloadStartTime < mPreDownloadDelaySecond * 1000L")
                        return
                    }
                } else { // 天间隔控制
                    // Example: 2 days give 2*24*3600*1000 = 172800000 ms; the final 1000L makes
                    // the product Long. With 0 days this check never blocks.
                    if ((updateService.needPreDownload()
                                    && now - preDownloadStartTime < preDownloadDelayDays * 24 * 3600 * 1000L)) {
                        x.b("reason_local_block_dialog")
                        LogUtils.debug("updateDialog", "checkIfShow mUpdateService.isClientStrategyEnable mPreDownloadDelaySecond == -1L mUpdateService.needPreDownload() && now - mPreDownloadStartTime < mPreDownloadDelayDays * 24 * 3600 * 1000L")
                        return
                    }
                }
                // A non-forced update that the service marks as not to be shown is skipped only
                // for automatic triggers; a manual call goes on.
                if (!updateService.isForceUpdate) {
                    if (!updateService.isShowUpdateDialog)
                    {
                        if(auto)
                        {
                            LogUtils.debug("updateDialog", "checkIfShow !mUpdateService.isForceUpdate !mUpdateService.isShowUpdateDialog && auto")
                            return
                        }
                    }
                }
            }
            // Hint state is saved before the activity check, so it is recorded even when no dialog
            // follows. hintVersionDelayDays is written back unchanged from the value read.
            lastHintVersion = versionCode
            lastHintTime = now
            settings.a("last_hint_version", lastHintVersion)
            settings.a("hint_version_delay_days", hintVersionDelayDays)
            settings.a("last_hint_time", lastHintTime)
            // activity can be null here because the weak reference may have been cleared.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                LogUtils.debug("updateDialog", "checkIfShow activity no: activity:" + activity)
                return
            }
            showDialog(activity, auto)
        }
    }

    /**
     * The checks run in order: updateHelper.k(), a set dialog class, dialog.e(), the force-dialog
     * flag, then the lock pages for non-forced updates. Only after all of them pass is the dialog
     * tracked and passed on.
     */
    private fun showDialog(context: Context, auto: Boolean) {
        if (!updateHelper.k()) {
            return
        }
        if (dialogClass == null) {
            return
        }
        val dialog = dialogClass!!.getConstructor(Context::class.java, Boolean::class.javaPrimitiveType).newInstance(context, auto)
        // 如果更新弹框正在展示，不弹框
        if (dialog.e()) {
            return
        }
        // 如果已有更新弹框在展示，不弹框
        if (forceDialogShowing) {
            // A force dialog already showing blocks every new dialog, forced or not.
            x.b("reason_other_update_dialog_showing")
            return
        }

        // 是否是强制更新
        val forceUpdate = UpdateHelper.getInstance().p()
        // 是否非强制更新
        val notForce = !forceUpdate
        // 是否展示或即将展示时间限制页面
        val isTimeLimit = TimeLimitServiceProxy.isShowOrWillShowNightLockPage() || TimeLimitServiceProxy.isShowOrWillShowTimeLockPage()
        // 如果时间限制页面展示了，而且是非强更状态下，不显示，直接return
        if (notForce && isTimeLimit) {
            return
        }

        // The reference is set before passing the dialog on, so getDialog and
        // isShowForceUpdateDialog see this instance; the lambda passed to removeShowListener calls
        // setDialog(null).
        setDialog(dialog)
        getDialog()?.removeShowListener { setDialog(null) }
        if (getDialog() == null) return
        // Display goes through ShowPriorityManager, which shows the dialog now or queues it.
        ShowPriorityManager.default.tryShow3(dialog)
    }

    /**
     * Required by WeakHandler.IHandler; messages are ignored because the handler is used only with
     * posted runnables.
     */
    override fun handleMsg(msg: Message) {

    }
}
