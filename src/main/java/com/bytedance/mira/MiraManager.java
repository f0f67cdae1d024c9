/*
 * Process-wide singleton that sets up the plugin runtime in two calls. init stores the Application
 * and MiraParam and, in the main or a plugin process, prepares hidden-API access, resource
 * sharing, the class loader hook and PluginManager. startHook then installs the instrumentation,
 * proxy and delegate hooks. Both methods are synchronized, and each runs its body at most once,
 * guarded by the initialized and hookStarted flags. startHook reads the MiraParam stored by init,
 * so init must come first; other code reads the stored parameters and callback lists through the
 * getters.
 */
package com.bytedance.mira;

import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;

import com.bytedance.mira.compat.hiddenapi.HiddenApiCompat;
import com.bytedance.mira.core.ShareResHelper;
import com.bytedance.mira.dex2oat.Dex2OatCompat;
import com.bytedance.mira.dex2oat.FastDex2Oat;
import com.bytedance.mira.util.ActivityLifecycleMonitor;
import com.bytedance.mira.util.MiraEnv;
import com.bytedance.mira.util.ProcessUtils;
import com.bytedance.mira.log.MiraLog;
import com.bytedance.mira.log.MiraTracer;
import com.bytedance.mira.helper.OsUtils;
import com.bytedance.mira.helper.ProviderUtils;
import com.bytedance.mira.helper.ReflectUtils;
import com.bytedance.mira.hook.proxy.ProxyHook;
import com.bytedance.mira.hook.proxy.ServiceProxyHook;
import com.bytedance.mira.hook.delegate.DelegateHook;
import com.bytedance.mira.hook.delegate.MiraClassLoader;
import com.bytedance.mira.hook.delegate.MiraInstrumentation;
import com.bytedance.mira.plugin.PluginManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MiraManager {

    private static String TAG = "mira/init";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private volatile static MiraManager instance;

    /**
     * Set at the end of init; a second init only logs a warning and returns.
     */
    private boolean initialized;

    private MiraParam miraParam;
    private MiraPluginManager pluginManager;
    private PluginInstaller pluginInstaller;

    private MiraInstrumentationCallback instrumentationCallback;

    /**
     * These callback lists start as immutable empty lists, so their getters return non-null, but
     * adding to them throws UnsupportedOperationException.
     */
    private List<ReceiverRegistrar> receiverRegistrars = Collections.emptyList();
    private List<ObjectCallback> objectCallbacks = Collections.emptyList();
    private List<PluginListener> pluginListeners = Collections.emptyList();

    private Context context;
    private boolean hookStarted;

    /**
     * Set only by setDebugEnabled and independent of MiraParam.isDebug, which init passes to
     * MiraLog instead.
     */
    private boolean debugEnabled;

    private MiraManager() {

    }

    public MiraParam getMiraParam() {
        return miraParam;
    }

    public MiraPluginManager getPluginManager() {
        return pluginManager;
    }

    public List<PluginListener> getPluginListeners() {
        return pluginListeners;
    }

    @Deprecated
    public PluginInstaller getPluginInstaller() {
        return pluginInstaller;
    }

    public MiraInstrumentationCallback getInstrumentationCallback() {
        return instrumentationCallback;
    }

    public List<ReceiverRegistrar> getReceiverRegistrars() {
        return receiverRegistrars;
    }

    public List<ObjectCallback> getObjectCallbacks() {
        return objectCallbacks;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * The unsynchronized null check avoids taking the lock after the first call, and the second
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static MiraManager getInstance() {
        if (instance == null) {
            synchronized (MiraManager.class) {
                if (instance == null) {
                    instance = new MiraManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the ActivityThread's mHiddenApiWarningShown field to true by reflection; init calls it
     * on Android P and above, right after HiddenApiCompat.init. Any failure is logged and
     * swallowed so init carries on.
     */
    private void disableHiddenApiWarning() {
        try {
            ReflectUtils.writeField(MiraEnv.getActivityThread(), "mHiddenApiWarningShown", true);
            MiraLog.warn(TAG, "MiraManager disableApiWarningShownForAndroidP, true");
        } catch (Exception e) {
            MiraLog.error(TAG, "disableApiWarningShownForAndroidP failed", e);
        }
    }

    /**
     * Removes from the list MiraEnv.getProviders returns every ProviderInfo whose class
     * ProviderUtils cannot find, using the iterator so removal is allowed during the walk. A null
     * or empty list is skipped, and any exception is logged without stopping init. Example: three
     * providers with one missing class leaves size = 2 in the log.
     */
    private void protectProviders() {
        try {
            List<ProviderInfo> providers = MiraEnv.getProviders();
            if (providers != null && providers.size() > 0) {
                Iterator<ProviderInfo> iterator = providers.iterator();
                while (iterator.hasNext()) {
                    ProviderInfo providerInfo = iterator.next();
                    if (!ProviderUtils.isClassExist(providerInfo.name)) { //去掉不存在的provider
                        MiraLog.warn(TAG, "MiraManager ContentProvider not exist: " +
                            providerInfo.name);
                        iterator.remove();
                    }
                }

                MiraLog.info(TAG, "MiraManager protectProviders, size = " + providers.size());
            }
        } catch (Exception e) {
            MiraLog.error(TAG, "MiraManager protectProviders failed.", e);
        }
    }

    /**
     * Walks the current thread's stack and throws RuntimeException if any frame is
     * attachBaseContext in a class assignable to Application, so startHook cannot run while the
     * Application is still being attached. Frames whose class cannot be loaded are printed and
     * skipped.
     */
    private void checkNotCalledFromAttach() {
        MiraLog.debug(TAG, "MiraManager checkCallByAppAttach");

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) return;

        for (StackTraceElement element : stackTrace) {
            try {
                Class<?> clz = Class.forName(element.getClassName());
                if (clz != null && Application.class.isAssignableFrom(clz)) {
                    // Both conditions must hold: attachBaseContext in a class that is not an
                    // Application does not throw.
                    if ("attachBaseContext".equals(element.getMethodName())) {
                        throw new RuntimeException("You are not allowed to call in Application.attachBaseContext(Context)");
                    }
                }
            } catch (ClassNotFoundException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Returns at once when hooks already ran or MiraParam disables the runtime; miraParam is null
     * until init runs, so calling this first fails.
     */
    synchronized public void startHook() {
        if (hookStarted || !miraParam.isEnable()) return;

        checkNotCalledFromAttach();

        // With customHook set, or outside the main and plugin processes, no hooks are installed,
        // yet hookStarted still becomes true, so later calls also do nothing.
        if (!miraParam.isCustomHook()) {
            if (ProcessUtils.isMainProcess(context)
                || ProcessUtils.isPluginProcess(context)) {
                MiraLog.info(TAG, "MiraManager start hook in process : " + ProcessUtils.getProcessName(context));

                MiraTracer tracer = MiraTracer.begin(TAG, "MiraManager");

                // The four hooks are installed in this order, and the hookStarted flag makes that
                // happen once per instance.
                new MiraInstrumentation().onHookInstall();
                new ProxyHook().onHookInstall();
                new ServiceProxyHook().onHookInstall();
                new DelegateHook().onHookInstall();

                tracer.end("hook");
            }
        }

        hookStarted = true;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * Only the first call does any work. A null Application throws IllegalArgumentException, and a
     * null MiraParam is replaced with builder defaults: enabled, shared resources and class loader
     * hook on, debug off.
     */
    synchronized public void init(Application context, MiraParam miraParam) {
        if (initialized) {
            MiraLog.warn(TAG, "MiraManager mira has been inited!");
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException("context must be not null !!!");
        }

        if (miraParam == null) {
            miraParam = new MiraParam.MiraParamBuilder().build();
            MiraLog.info(TAG, "MiraManager init, use default MiraParam");
        }

        // Stored before any process check because the ProcessUtils calls below are given
        // this.context; MiraFacade gets the same Application.
        this.context = context;
        MiraFacade.setAppContext(context);
        this.miraParam = miraParam;

        MiraLog.setDebug(this.miraParam.isDebug());
        MiraLog.info(TAG, "MiraManager init, context = " + context + ", miraParam = " + miraParam);

        MiraTracer tracer = MiraTracer.begin(TAG, "MiraManager");
        // Registered before the isPluginProcess checks that follow, so those checks run after the
        // names are added.
        if (this.miraParam.getSupportPluginProcNames().size() > 0) {
            MiraLog.info(TAG, "MiraManager addPluginProcNames");
            ProcessUtils.addPluginProcNames(miraParam.getSupportPluginProcNames());
        }
        // Fast dex2oat runs only in the main process, and only when Dex2OatCompat accepts the
        // current SDK level; the lifecycle monitor is registered before FastDex2Oat starts.
        if (this.miraParam.isFastDex2Oat() && ProcessUtils.isMainProcess(this.context)) {
            if (Dex2OatCompat.isSupported(Build.VERSION.SDK_INT)) {
                MiraLog.info(TAG, "MiraManager initFastDex2Oat");
                context.registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.getInstance());
                FastDex2Oat.getInstance().start(6);
            }
        }

        if (this.miraParam.isEnable()) {
            // Processes that are neither main nor plugin get only a log line here, but they still
            // reach protectProviders below when that flag is set.
            if (!ProcessUtils.isMainProcess(this.context)
                && !ProcessUtils.isPluginProcess(this.context)) {
                MiraLog.info(TAG, "MiraManager can not init process : " + ProcessUtils.getProcessName(this.context));
            } else {
                MiraLog.info(TAG, "MiraManager init process : " + ProcessUtils.getProcessName(this.context));

                // The result is discarded; the ActivityThread lookup is done before
                // HiddenApiCompat and the hooks below.
                MiraEnv.getActivityThread();

                if (OsUtils.isPOrHigher()) {
                    HiddenApiCompat.init();
                    disableHiddenApiWarning();
                }

                if (this.miraParam.isShareRes()) {
                    // The cast holds because init's parameter is declared as an Application.
                    ShareResHelper.install((Application) this.context);
                }

                if (this.miraParam.isClassLoaderHook()) {
                    MiraClassLoader.installHook();
                }
                PluginManager.getInstance().initialize();
            }

            if (this.miraParam.isRegisterProviderInHost()) {
                protectProviders();
            }
        }
        tracer.end("init");

        // Set only after every step, so an exception thrown part-way leaves initialized false and
        // a later init runs all steps again.
        this.initialized = true;
    }

}
