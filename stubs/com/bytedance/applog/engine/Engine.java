// Stand-in for the tracker's engine: keeps every received event and sends them in batches to the log host over HTTP.
package com.bytedance.applog.engine;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IHeaderCustomTimelyCallback;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.UriConfig;
import com.bytedance.applog.bdinstall.IBdInstallService;
import com.bytedance.applog.filter.AbstractEventFilter;
import com.bytedance.applog.manager.ConfigManager;
import com.bytedance.applog.manager.DeviceManager;
import com.bytedance.applog.monitor.Monitor;
import com.bytedance.applog.profile.UserProfileCallback;
import com.bytedance.applog.store.BaseEvent;
import com.bytedance.applog.store.EventV3;
import com.bytedance.applog.util.EventObserverHolder;
import com.bytedance.applog.util.SessionObserverHolder;
import com.bytedance.applog.util.TLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Engine {
    /** Events received and not yet sent, also those received before the tracker was set up. */
    private static final List<BaseEvent> sPending = new ArrayList<>();
    private static volatile Engine sInstance;

    private final Application app;
    private final ConfigManager config;
    private final DeviceManager device;
    private final IBdInstallService installService;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "applog-sender");
        thread.setDaemon(true);
        return thread;
    });
    private volatile UriConfig uriConfig;
    private volatile boolean started;
    private volatile boolean senderEnable = true;
    private volatile String language;
    private volatile String region;

    public Engine(Application app, ConfigManager config, DeviceManager device,
                  IBdInstallService installService, Object installInitHook) {
        this.app = app;
        this.config = config;
        this.device = device;
        this.installService = installService;
        this.uriConfig = config.getInitConfig().getUriConfig();
        sInstance = this;
        if (config.getInitConfig().autoStart()) {
            start();
        }
    }

    public static String getSessionId() {
        return Session.current();
    }

    /** Keeps the event and, once the tracker has started, sends it on. */
    public static void receive(BaseEvent event) {
        AbstractEventFilter filter = AppLog.getEventFilterByClient();
        if (filter != null && !filter.filter(event.name())) {
            return;
        }
        event.sessionId = Session.current();
        event.userId = Session.sUserId;
        synchronized (sPending) {
            sPending.add(event);
        }
        if (event instanceof EventV3) {
            EventV3 v3 = (EventV3) event;
            JSONObject params = null;
            try {
                params = v3.params == null ? null : new JSONObject(v3.params);
            } catch (JSONException ignored) {
            }
            EventObserverHolder.getInstance().onEventV3(v3.event, params);
        }
        TLog.d("receive " + event);
        Engine engine = sInstance;
        if (engine != null && engine.started) {
            engine.process(null, false);
        }
    }

    /** Events kept and not yet sent. */
    public static List<BaseEvent> getPendingEvents() {
        synchronized (sPending) {
            return new ArrayList<>(sPending);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        InitConfig initConfig = config.getInitConfig();
        Map<String, String> appParams = new HashMap<>();
        appParams.put("aid", initConfig.getAid());
        appParams.put("channel", initConfig.getChannel() == null ? "" : initConfig.getChannel());
        if (initConfig.getVersionName() != null) {
            appParams.put("version_name", initConfig.getVersionName());
        }
        appParams.put("version_code", String.valueOf(initConfig.getVersionCode()));
        installService.start(app, appParams);
        String sessionId = Session.start();
        SessionObserverHolder.getInstance().onSessionStart(System.currentTimeMillis(), sessionId);
        process(null, false);
    }

    public void destroy() {
        started = false;
        sInstance = null;
        sender.shutdown();
    }

    public void setUserUniqueId(String uniqueId) {
        device.setUserUniqueId(uniqueId);
    }

    public void setUriConfig(UriConfig uriConfig) {
        this.uriConfig = uriConfig;
    }

    /**
     * This stub only logs that the simulator is not available, whereas the tracker's engine starts
     * the simulator session for the given id.
     */
    public void startSimulator(String simulator) {
        TLog.r("simulator is not available: " + simulator);
    }

    public void setLanguageAndRegion(String language, String region) {
        this.language = language;
        this.region = region;
    }

    public void setSenderEnable(boolean enable, Context context) {
        senderEnable = enable;
    }

    /**
     * This stub sends nothing and always calls onFail with -1, whereas the tracker's engine sends
     * the profile change to its server and reports the outcome to the callback.
     */
    public void userProfileExec(int type, JSONObject json, UserProfileCallback callback) {
        if (callback != null) {
            callback.onFail(-1);
        }
    }

    /**
     * Sends what is kept. With force the batch goes out on the calling thread before this returns;
     * otherwise it goes out on the sender thread.
     */
    public void process(Object unused, boolean force) {
        if (!started || !senderEnable) {
            return;
        }
        if (force) {
            send();
        } else {
            sender.execute(this::send);
        }
    }

    private synchronized void send() {
        List<BaseEvent> batch;
        synchronized (sPending) {
            if (sPending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(sPending);
        }
        JSONObject body = new JSONObject();
        try {
            JSONObject header = device.getHeader();
            if (language != null) {
                header.put("language", language);
                header.put("region", region);
            }
            IHeaderCustomTimelyCallback callback = AppLog.getHeaderCustomCallback();
            if (callback != null) {
                callback.updateHeader(header);
            }
            body.put("header", header);
            for (BaseEvent event : batch) {
                JSONArray list = body.optJSONArray(event.category());
                if (list == null) {
                    list = new JSONArray();
                    body.put(event.category(), list);
                }
                list.put(event.toJson());
            }
            config.getInitConfig().getNetworkClient().a(uriConfig.getSendUri(),
                    body.toString().getBytes(StandardCharsets.UTF_8), AppLog.getRequestHeader());
            synchronized (sPending) {
                sPending.removeAll(batch);
            }
            AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.success);
            TLog.d("sent " + batch.size() + " events to " + uriConfig.getSendUri());
        } catch (Exception e) {
            // The batch stays kept and goes out with the next send.
            TLog.w("send failed, " + batch.size() + " events kept", e);
        }
    }
}
