// Stand-in for the player kit SDK: what the player modules share (the application, host config, log, executor).
package com.ss.android.ugc.playerkit.simapicommon;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimApiCommon {
    private static final SimApiCommon INSTANCE = new SimApiCommon();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "simkit");
        thread.setDaemon(true);
        return thread;
    });

    private Application application;
    private IAppConfig appConfig = new IAppConfig() {
    };
    private IMonitor monitor = new IMonitor() {
    };
    private IEvent event = new IEvent() {
    };
    private IALog aLog = new IALog() {
    };
    private final Map<String, Object> globalParams = new HashMap<>();

    public static SimApiCommon getInstance() {
        return INSTANCE;
    }

    public SimApiCommon setApplication(Application application) {
        this.application = application;
        return this;
    }

    public SimApiCommon setAppConfig(IAppConfig config) {
        if (config != null) {
            appConfig = config;
        }
        return this;
    }

    public SimApiCommon setMonitor(IMonitor value) {
        if (value != null) {
            monitor = value;
        }
        return this;
    }

    public SimApiCommon setEvent(IEvent value) {
        if (value != null) {
            event = value;
        }
        return this;
    }

    public SimApiCommon setALog(IALog value) {
        if (value != null) {
            aLog = value;
        }
        return this;
    }

    public static Application getApplication() {
        return INSTANCE.application;
    }

    public static Context getContext() {
        return INSTANCE.application;
    }

    public static Context getAppContext() {
        return INSTANCE.application;
    }

    public static IAppConfig getAppInfo() {
        return INSTANCE.appConfig;
    }

    public static IAppConfig appConfig() {
        return INSTANCE.appConfig;
    }

    public static IALog getLogger() {
        return INSTANCE.aLog;
    }

    public static IMonitor getMonitor() {
        return INSTANCE.monitor;
    }

    public static IEvent getEvent() {
        return INSTANCE.event;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static Map<String, Object> getGlobalParams() {
        return INSTANCE.globalParams;
    }

    public static Sensor getLightSensor(SensorManager manager) {
        return manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    public String getAppVersion() {
        return appConfig.getAppVersion();
    }

    public int getUpdateVersionCode() {
        return appConfig.getUpdateVersionCode();
    }

    public int getNetworkType(Context context) {
        return appConfig.getNetworkType(context);
    }

    public boolean isDebug() {
        return appConfig.isDebug();
    }
}
