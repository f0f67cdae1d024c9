/*
 * Application subclass that orders process startup through static state. attachBaseContext stores
 * the context, application and process name and sets up the startup, init-scheduler and Mira
 * components. It reports two Lego init stages after super.attachBaseContext. onCreate goes through
 * hookApplicationOnCreate, which may run onCreateInternal, where two more stages bracket
 * super.onCreate. AppInfo and other readers of appContext and application see null until
 * attachBaseContext has run.
 */
package com.bytedance.ultraman.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.boost_multidex.BoostMultiDex;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lego.init.InitScheduler;
import com.bytedance.lego.init.config.InitConfig;
import com.bytedance.lego.init.model.LegoInitStage;
import com.bytedance.lego.init.monitor.InitMonitor;
import com.bytedance.mira.MiraFacade;
import com.bytedance.mira.MiraParam;
import com.bytedance.push.starter.PushStarterConfig;
import com.bytedance.push.starter.PushStarterHook;
import com.bytedance.startup.StartupInitializer;
import com.bytedance.ultraman.activity.ActivityStack;
import com.bytedance.mivezo.utils.AppForegroundObserver;
import com.bytedance.ultraman.utils.LoggerLevelUtils;
import com.bytedance.mivezo.utils.ServiceUtils;

import java.util.List;

public class MivezoApplication extends Application {
    private static Context appContext;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Application application;
    /**
     * True when the process name equals the package name; a null or "" name from
     * getCurrentProcessName makes it false.
     */
    public static boolean isMainProcess;
    public static String processName;

    public void onCreateInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 480).isSupported) {
            return;
        }
        LoggerLevelUtils.setupDebugLogger();
        ActivityStack.init(this);
        AppForegroundObserver.register(this);
        InitStageDispatcher.INSTANCE.onStage(LegoInitStage.APP_ONCREATE2SUPER);
        // The stage notices on either side of this call let the scheduler run work before and
        // after the framework's onCreate.
        super.onCreate();
        InitStageDispatcher.INSTANCE.onStage(LegoInitStage.APP_SUPER2ONCREATEEND);
        MiraFacade.startHook();
    }

    public static void hookApplicationOnCreate(MivezoApplication mivezoApplication) {
        if (PatchProxy.proxy(new Object[]{mivezoApplication}, null, changeQuickRedirect, true, 478).isSupported) {
            return;
        }
        Log.d("PushStarter", "hook of Application.onCreate by Lancet");
        // Without the push starter hook onCreate runs directly; otherwise the hook decides
        if (!PushStarterConfig.hookEnabled) {
            mivezoApplication.onCreateInternal();
        } else if (PushStarterHook.shouldContinue((Application) mivezoApplication)) {
            mivezoApplication.onCreateInternal();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    public void attachBaseContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 477).isSupported) {
            return;
        }
        // Takes the version name from the passed context, because appContext is still null at this
        // point.
        StartupInitializer.init(context, AppInfo.getInstatnce().getVersionName(context), null);
        InitMonitor.INSTANCE.start();
        // Must be set before the InitScheduler line, whose debug flag is read through appContext.
        appContext = context;
        application = this;
        processName = getCurrentProcessName(context);
        isMainProcess = context.getPackageName().equals(processName);
        // The scheduler gets the process identity computed just above, so it can tell main-process
        // work from other processes.
        InitScheduler.init(new InitConfig.Builder(context, isMainProcess, processName).setDebug(ServiceUtils.isDebug(appContext)).setTimeout(60000).build());
        super.attachBaseContext(context);
        // Runs after super.attachBaseContext, so the base context is attached when the dex files
        // are installed.
        BoostMultiDex.install(context);
        InitStageDispatcher.INSTANCE.onStage(LegoInitStage.APP_ATTACHBASE2SUPER);
        InitStageDispatcher.INSTANCE.onStage(LegoInitStage.APP_SUPER2ATTACHBASEEND);
        MiraFacade.init(this, new MiraParam.MiraParamBuilder().setDebug(true).build());
    }

    @Override
    public Context getApplicationContext() {
        // Returns the Application itself rather than the base context, so callers get this
        // subclass.
        return this;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 479).isSupported) {
            return;
        }
        // onCreate does no work itself and hands the whole sequence to the static hook.
        hookApplicationOnCreate(this);
    }

    public static String getCurrentProcessName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 481);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int myPid = android.os.Process.myPid();
        // The method returns null when the process list is unavailable and "" when no entry has
        // this pid.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        // Matches on pid, so the first entry with this process's pid supplies the name.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == myPid) {
                return runningAppProcessInfo.processName;
            }
        }
        return "";
    }
}
