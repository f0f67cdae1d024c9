/*
 * Installs reflection proxies in place of this process's cached ActivityManager and
 * ActivityTaskManager binder instances, so that component-start calls made from inside the app are
 * seen and reported. start() tries each hook once. If the system singleton is still empty, the
 * private Handler retries it every second until a fixed attempt limit is reached. The proxy
 * handlers call back into onComponentStart. That method moves work off the main thread, then
 * dispatchComponentStart picks the argument holding the Intent, Uri or package text. A build
 * method skips targets belonging to this app and turns the rest into a ComponentStartEvent for
 * MonitorHub's reporter.
 */
package com.ss.alive.monitor.hook.association;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.common.config.SdkConfig;
import com.bytedance.common.thread.BackgroundExecutor;
import com.bytedance.push.app.AppStatusMonitor;
import com.bytedance.push.utils.Logger;

import com.ss.alive.monitor.callback.ComponentStartListener;
import com.ss.alive.monitor.hook.api.StartMonitor;
import com.ss.alive.monitor.manager.MonitorHub;
import com.ss.alive.monitor.model.ComponentStartEvent;
import com.ss.alive.monitor.model.ComponentType;
import com.ss.alive.monitor.proxy.system.handler.ActivityManagerInvocationHandler;
import com.ss.alive.monitor.proxy.system.handler.ActivityTaskManagerInvocationHandler;
import com.ss.android.message.util.SdkConfigProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

public class AssociationStartMonitorServiceImpl implements ComponentStartListener, StartMonitor {
    private final String tag = "AssociationStartMonitorServiceImpl";
    private final String activityManagerName = "ActivityManager";
    private final String activityTaskManagerName = "ActivityTaskManager";
    /**
     * Message codes that tell the Handler which hook to retry; the attempt counter travels in
     * Message.obj.
     */
    private final int activityManagerHookWhat = 10141755;
    private final int activityTaskManagerHookWhat = 10141756;
    private final int retryDelayMs = 1000;
    /**
     * With retries spaced retryDelayMs apart, reaching this count means mInstance was read five
     * times (counts 0 to 4) and stayed null, so failure is reported about five seconds after
     * start.
     */
    private final int maxHookAttempts = 5;
    private final Context context;
    private final String packageName;
    /**
     * Guards start() so the proxies are installed at most once per instance; wrapping an existing
     * proxy again would report each start twice.
     */
    private final AtomicBoolean hooked = new AtomicBoolean(false);
    private final SdkConfig sdkConfig;
    /**
     * Baseline for the elapsed time sent with every hook result, whether success, exhausted
     * retries or exception.
     */
    private long startTimeMillis;

    @Override
    public void start() {
        // getAndSet makes the check and the claim atomic, so concurrent callers cannot both pass.
        if (hooked.getAndSet(true)) {
            return;
        }
        MonitorHub.getInstance()
                .getReporter();
        // Both hooks begin at attempt 0; each reschedules itself independently through the Handler
        // when its singleton is not ready.
        hookActivityManager(0);
        hookActivityTaskManager(0);
    }

    public AssociationStartMonitorServiceImpl(Context context) {
        this.context = context;
        this.packageName = this.context.getPackageName();
        this.sdkConfig = SdkConfigProvider.getSdkConfig(context);
        this.startTimeMillis = System.currentTimeMillis();
    }


    /**
     * Same steps as hookActivityManager, but for the task-manager service that carries activity
     * starts.
     */
    private void hookActivityTaskManager(int count) {
        try {
            // Checked before any reflection, so the call scheduled as the fifth retry only reports
            // the give-up and does not try again.
            if (count == maxHookAttempts) {
                MonitorHub.getInstance().getReporter().reportHookResult(activityTaskManagerName, false, "hook failed after 5 times", System.currentTimeMillis() - startTimeMillis);
                return;
            }
            Class<?> clazz = Class.forName("android.app.ActivityTaskManager");
            Field field = clazz.getDeclaredField("IActivityTaskManagerSingleton");
            field.setAccessible(true);
            // Static field, hence the null receiver; the value is an android.util.Singleton
            // wrapper whose cached instance lives in mInstance.
            Object singleton = field.get(null);
            Class<?> singletonClazz = Class.forName("android.util.Singleton");
            Field mInstanceField = singletonClazz.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);

            Object mInstance = mInstanceField.get(singleton);
            if (mInstance == null) {
                // The singleton is not created yet; retry later
                handler.sendMessageDelayed(handler.obtainMessage(activityTaskManagerHookWhat, count + 1), retryDelayMs);
                return;
            }
            // Success is reported before the proxy is built and set, so a later exception in this
            // block produces both a success and an exception report.
            MonitorHub.getInstance().getReporter().reportHookResult(activityTaskManagerName, true, "success", System.currentTimeMillis() - startTimeMillis);

            Class<?> interfaceClazz = Class.forName("android.app.IActivityTaskManager");

            // Replace the system service instance with a proxy that reports component starts
            Object proxy = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class<?>[]{interfaceClazz},
                    new ActivityTaskManagerInvocationHandler(mInstance, this));
            // Writing the proxy into the shared Singleton means later lookups of the service in
            // this process return the proxy, which forwards to the saved mInstance.
            mInstanceField.set(singleton, proxy);
        } catch (Throwable ex) {
            Logger.e(tag,
                    "error when hook IActivityTaskManager for AssociationStartMonitor:" +
                            ex.getMessage());
            MonitorHub.getInstance().getReporter().reportHookResult(activityTaskManagerName, false, "exception: " + ex.getMessage(), System.currentTimeMillis() - startTimeMillis);

        }
    }

    /**
     * Reflectively swaps the process-wide IActivityManager instance for a proxy. A null cached
     * instance causes a delayed retry with count + 1, and any exception is reported and ends the
     * attempt.
     */
    private void hookActivityManager(int count) {
        try {
            if (count == maxHookAttempts) {
                MonitorHub.getInstance().getReporter().reportHookResult(activityManagerName, false, "hook failed after 5 times", System.currentTimeMillis() - startTimeMillis);
                return;
            }
            Class<?> clazz = Class.forName("android.app.ActivityManager");
            Field field = clazz.getDeclaredField("IActivityManagerSingleton");
            field.setAccessible(true);
            Object singleton = field.get(null);
            Class<?> singletonClazz = Class.forName("android.util.Singleton");
            Field mInstanceField = singletonClazz.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);

            // Null means nothing has fetched the service yet. A proxy cannot wrap a missing
            // delegate, so the hook waits instead of forcing creation.
            Object mInstance = mInstanceField.get(singleton);
            if (mInstance == null) {
                // The singleton is not created yet; retry later
                handler.sendMessageDelayed(handler.obtainMessage(activityManagerHookWhat, count + 1), retryDelayMs);
                return;
            }

            MonitorHub.getInstance().getReporter().reportHookResult(activityManagerName, true, "success", System.currentTimeMillis() - startTimeMillis);


            Class<?> interfaceClazz = Class.forName("android.app.IActivityManager");

            // Replace the system service instance with a proxy that reports component starts
            Object proxy = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class<?>[]{interfaceClazz},
                    new ActivityManagerInvocationHandler(mInstance, this));
            mInstanceField.set(singleton, proxy);
        } catch (Throwable ex) {
            Logger.e(tag,
                    "error when hook IActivityManager for AssociationStartMonitor:" +
                            ex.getMessage());
            MonitorHub.getInstance().getReporter().reportHookResult(activityManagerName, false, "exception: " + ex.getMessage(), System.currentTimeMillis() - startTimeMillis);
        }
    }

    /**
     * Created by the constructor's field initialisation with the constructing thread's Looper, so
     * the instance must be built on a thread that has one. Retries then run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == activityManagerHookWhat) {
                // msg.obj holds the boxed next attempt number set by obtainMessage; the cast
                // unboxes it.
                hookActivityManager((int) msg.obj);
            } else if (msg.what == activityTaskManagerHookWhat) {
                hookActivityTaskManager((int) msg.obj);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });


    @Override
    public void onComponentStart(final String action, final Object[] args) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    dispatchComponentStart(action, args);
                }
            });
        } else {
            dispatchComponentStart(action, args);
        }


    }

    /**
     * Returns null when the Intent is null, is addressed to this package, has no explicit
     * component, or names a component in this package. Only explicit starts of another app's
     * component become events. For example, component com.other/.Svc from package com.me yields
     * target "ComponentInfo{com.other/com.other.Svc}".
     */
    private ComponentStartEvent buildRecordFromIntent(ComponentType type, Intent intent) {
        ComponentStartEvent record = null;
        if (intent != null) {
            String sendPkg = intent.getPackage();
            ComponentName component = intent.getComponent();
            if (TextUtils.equals(sendPkg, packageName) || component == null || TextUtils.equals(component.getPackageName(), packageName)) {
                return record;
            }
            record = new ComponentStartEvent();
            record.setType(type);
            // Two fresh Throwables give both the structured frames and the printable text of the
            // current thread's stack.
            StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
            String callStack = Log.getStackTraceString(new Throwable());
            record.setTimestamp(System.currentTimeMillis());
            record.setBackground(!AppStatusMonitor.getInstance().isForeground());
            // Intent.getPackage() can be null for an explicit Intent, so the target package may be
            // empty even when a component is recorded.
            record.setTargetPackage(sendPkg);
            record.setTarget(component == null ? intent.toString() : component.toString());
            record.setChannel(sdkConfig.channel);
            record.setStackTrace(stackTraceElements, callStack);
        }
        return record;
    }

    /**
     * For provider calls the Uri host is the authority. Prefix matching skips authorities such as
     * "com.me.files" when packageName is "com.me", and it also skips any other authority that
     * starts with the same characters.
     */
    private ComponentStartEvent buildRecordFromUri(ComponentType type, Uri uri) {
        ComponentStartEvent record = null;
        if (uri != null) {
            String sendPkg = uri.getHost();
            // A Uri without a host is skipped along with this app's own authorities.
            if (sendPkg == null || sendPkg.startsWith(packageName)) {
                return record;
            }
            record = new ComponentStartEvent();
            record.setType(type);
            StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
            String callStack = Log.getStackTraceString(new Throwable());
            record.setTimestamp(System.currentTimeMillis());
            record.setBackground(!AppStatusMonitor.getInstance().isForeground());
            record.setTarget(uri.toString());
            record.setChannel(sdkConfig.channel);
            record.setStackTrace(stackTraceElements, callStack);
        }
        return record;
    }

    /**
     * Used for provider queries, where the caller passes the calling package name. Empty text or
     * text starting with this app's package yields null.
     */
    private ComponentStartEvent buildRecordFromText(ComponentType type, String text) {
        ComponentStartEvent record = null;
        if (TextUtils.isEmpty(text)) {
            return record;
        }
        if (text.startsWith(packageName)) {
            return record;
        }
        record = new ComponentStartEvent();
        record.setType(type);
        StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
        String callStack = Log.getStackTraceString(new Throwable());
        record.setTimestamp(System.currentTimeMillis());
        record.setBackground(!AppStatusMonitor.getInstance().isForeground());
        record.setTarget(text);
        record.setChannel(sdkConfig.channel);
        record.setStackTrace(stackTraceElements, callStack);
        return record;
    }

    /**
     * Maps the intercepted method name to the argument index where that method's signature carries
     * the Intent, Uri or calling package. A wrong cast or a too-short array throws inside the try
     * and is only logged, so the intercepted call is not affected.
     */
    public void dispatchComponentStart(String action, Object[] args) {
        try {
            ComponentStartEvent record = null;
            if (TextUtils.equals(action, ComponentType.START_SERVICE.methodName)) {
                Intent intent = (Intent) args[1];
                record = buildRecordFromIntent(ComponentType.START_SERVICE, intent);
            } else if (TextUtils.equals(action, ComponentType.BIND_SERVICE.methodName)) {
                Intent intent = (Intent) args[2];
                record = buildRecordFromIntent(ComponentType.BIND_SERVICE, intent);
            } else if (TextUtils.equals(action, ComponentType.PROVIDER_GET_TYPE.methodName)) {
                Uri uri = (Uri) args[0];
                record = buildRecordFromUri(ComponentType.PROVIDER_GET_TYPE, uri);
            } else if (TextUtils.equals(action, ComponentType.PROVIDER_QUERY.methodName)) {
                String callingPkg = (String) args[2];
                record = buildRecordFromText(ComponentType.PROVIDER_QUERY, callingPkg);
            } else if (TextUtils.equals(action, ComponentType.SEND_BROADCAST.methodName)) {
                Intent intent = (Intent) args[1];
                record = buildRecordFromIntent(ComponentType.SEND_BROADCAST, intent);
            } else if (TextUtils.equals(action, ComponentType.START_ACTIVITY.methodName)) {
                // args[3] is checked first and args[2] second, covering signatures that put the
                // Intent at either position. If neither holds an Intent, null flows into the
                // builder and no event is made.
                Intent intent = null;
                if (args[3] instanceof Intent) {
                    intent = (Intent) args[3];
                } else if (args[2] instanceof Intent) {
                    intent = (Intent) args[2];
                }
                record = buildRecordFromIntent(ComponentType.START_ACTIVITY, intent);
            }
            // Null means the call was filtered out as this app's own target or could not be
            // parsed, so nothing is reported.
            if (record != null) {
                MonitorHub.getInstance().getReporter().reportComponentStart(record);
            }
        } catch (Throwable ex) {
            Logger.e("AssociationStartMonitorServiceImpl", "onComponentStart error:" + ex.getMessage());
            Logger.e("AssociationStartMonitorServiceImpl", Log.getStackTraceString(ex));
        }
    }

}
