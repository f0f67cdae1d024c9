/*
 * Static entry point of the logging library. The first init call builds a ConfigManager, a
 * DeviceManager from it, an Engine from both, and a Navigator for activity lifecycle. Until then,
 * most methods that need those objects do nothing, or return null or "". Event calls check the
 * event name, turn their params into a JSON string, wrap them in Event, EventV3 or EventMisc
 * objects and pass them to Engine.receive. Each event entry point records Monitor.State.init, and
 * records f_block when it rejects the input or fails. Install identifiers and header values go
 * through sBDInstallService, which exists from class load on, so those calls do not depend on
 * init.
 */
package com.bytedance.applog;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.bdinstall.BdInstallImpl;
import com.bytedance.applog.bdinstall.IBdInstallService;
import com.bytedance.applog.collector.Navigator;
import com.bytedance.applog.engine.AppLogMonitor;
import com.bytedance.applog.engine.Engine;
import com.bytedance.applog.engine.Session;
import com.bytedance.applog.filter.AbstractEventFilter;
import com.bytedance.applog.manager.ConfigManager;
import com.bytedance.applog.manager.DeviceManager;
import com.bytedance.applog.monitor.Monitor;
import com.bytedance.applog.profile.UserProfileCallback;
import com.bytedance.applog.store.Event;
import com.bytedance.applog.store.EventMisc;
import com.bytedance.applog.store.EventV3;
import com.bytedance.applog.util.DataObserverHolder;
import com.bytedance.applog.util.EventObserverHolder;
import com.bytedance.applog.util.SessionObserverHolder;
import com.bytedance.applog.util.TLog;
import com.bytedance.applog.util.Utils;
import com.bytedance.bdinstall.aa;
import com.bytedance.bdinstall.ad;
import com.bytedance.bdinstall.ah;
import com.bytedance.bdinstall.am;
import com.bytedance.bdinstall.g.d_2;
import com.bytedance.bdinstall.i_2;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every member is static and the constructor is private, so all state lives in the static fields
 * below.
 */
public final class AppLog {

    /**
     * Fixed category used by the one-argument and two-argument onEvent overloads.
     */
    public static final String EVENT_V1_CATEGORY = "event_v1";

    /**
     * Prefix added to event names sent through onInternalEventV3; for example "pay" is sent as
     * "second_app_pay".
     */
    private static final String SECOND_APP_PREFIX = "second_app_";
    /**
     * Marker key that onInternalEventV3 adds to the params, always with the value second_app.
     */
    private static final String SECOND_APP_SPECIAL_KEY = "params_for_special";
    private static final String SECOND_APP_VALUE = "second_app";
    private static final String SECOND_APP_ID_KEY = "second_appid";
    private static final String SECOND_APP_NAME_KEY = "second_appname";
    private static final String SECOND_APP_PRODUCT_TYPE_KEY = "product_type";


    /**
     * Created when the class loads, not in init, so the install-info getters and header setters
     * can call it before init.
     */
    private static final IBdInstallService sBDInstallService = new BdInstallImpl();
    private static IHeaderCustomTimelyCallback sHeaderCustomTimelyCallback;
    /**
     * When set, getAbSdkVersion asks this callback first and does not consult DeviceManager.
     */
    private static volatile IAbSdkVersion sIAbSdkVersion;
    private static volatile IOdinUserType sIOdinUserType;

    /**
     * sApp, sConfig, sDevice, sEngine and sNav are all null until the first init call. Readers
     * copy the field into a local first, so the null check and the later call use the same object.
     */
    private static Application sApp;
    @SuppressLint("StaticFieldLeak")
    private static volatile ConfigManager sConfig;
    @SuppressLint("StaticFieldLeak")
    private static volatile DeviceManager sDevice;
    private static Engine sEngine;
    private static volatile Navigator sNav;
    /**
     * Set from InitConfig.autoStart in init. start() calls Engine.start only while this is false.
     */
    private static volatile boolean sStarted;

    /**
     * Becomes 1 inside init.
     */
    public static int sLaunchFrom;
    private static boolean sEncryptAndCompress = true;
    private static volatile boolean sEnableEventUserId = false;
    private static volatile boolean sIsTouristMode = false;
    private static volatile boolean sEnableEventInTouristMode = true;
    private static volatile AbstractEventFilter sEventFilterFromClient;

    /**
     * An Integer so that null can mean "not overridden"; getHttpMonitorPort then falls back to the
     * config value.
     */
    private static Integer sHttpMonitorPort;

    private static volatile boolean sAdjustTerminate = false;

    private static volatile boolean sEnableEventSampling = false;

    private AppLog() {
        TLog.ysnp(null);
    }

    public static Map<String, String> getRequestHeader() {
        return i_2.b();
    }

    public static String getSessionId() {
        return Engine.getSessionId();
    }

    /**
     * 获取当前登录用户的 user id
     *
     * @return 登录用户user id
     */
    public static String getUserID() {
        return String.valueOf(Session.sUserId);
    }

    public static void setUserID(long userId) {
        Session.sUserId = userId;
    }

    /**
     * 判断是否为新用户（true：新用户，false：老用户）
     *
     * @return 是否为新用户
     */
    public static boolean isNewUser() {
        return i_2.h();
    }

    public static boolean isNewUserModeAvailable() {
        return sBDInstallService.isNewUserAvailable();
    }

    /**
     * Returns whatever the install service reports for the manual activation request.
     */
    public static boolean manualActivate() {
        return sBDInstallService.manualActivate();
    }

    /**
     * 自行通知页面 Resume。
     *
     * @param page   当前界面名称
     * @param hashCode 当前对象的hashCode
     */
    public static void onActivityResumed(String page, int hashCode) {
        // Use this when lifecycle handling is turned off in InitConfig, because the Navigator is
        // then not registered with the Application.
        Navigator.onActivityResumed(page, hashCode);
    }


    /**
     * 自行通知页面 Paused。
     */
    public static void onActivityPause() {
        Navigator.onActivityPause(null);
    }

    /**
     * 新增数据监听器。
     *
     * @param observer 监听器对象
     */
    public static void addDataObserver(IDataObserver observer){
        DataObserverHolder.getInstance().addDataObserver(observer);
    }

    /**
     * 添加事件监听器。
     * @param observer 监听器对象
     */
    public static void addEventObserver(IEventObserver observer){
        EventObserverHolder.getInstance().addEventObserver(observer);
    }

    /**
     * 新增会话状态监听器。
     *
     * @param sessionHook 监听器对象
     */
    public static void addSessionHook(ISessionObserver sessionHook) {
        SessionObserverHolder.getInstance().addSessionHook(sessionHook);
    }

    public static boolean isNewUserMode(Context context) {
        return sBDInstallService.isNewUserMode(context);
    }

    /**
     * 清除所有数据监听器。
     */
    public static void removeAllDataObserver(){
        DataObserverHolder.getInstance().removeAllDataObserver();
    }

    @Nullable
    public static d_2 newUserMode(Context context) {
        return sBDInstallService.newUserMode(context);
    }

    /**
     * 删除数据监听器。
     * @param observer 监听器对象
     */
    public static void removeDataObserver(IDataObserver observer){
        DataObserverHolder.getInstance().removeDataObserver(observer);
    }

    /**
     * 移除会话状态监听器。
     *
     * @param sessionHook 监听器对象
     */
    public static void removeSessionHook(ISessionObserver sessionHook) {
        SessionObserverHolder.getInstance().removeSessionHook(sessionHook);
    }

    /**
     * 删除事件监听器。
     * @param observer 监听器对象
     */
    public static void removeEventObserver(IEventObserver observer){
        EventObserverHolder.getInstance().removeEventObserver(observer);
    }


    public static void setAccount(Account account) {
        sBDInstallService.setAccount(account);
    }

    public static void setHeaderInfo(HashMap<String, Object> customInfo) {
        sBDInstallService.setHeaderInfo(customInfo);
    }

    public static void setHttpMonitorPort(int httpPort) {
        sHttpMonitorPort = httpPort;
    }

    /**
     * 设置 userUniqueId
     */
    public static void setUserUniqueID(String uniqueId) {
        // Silently ignored before init, because there is no Engine to receive the id yet.
        Engine engine = sEngine;
        if (engine != null) {
            engine.setUserUniqueId(uniqueId);
        }
    }

    public static void setTouchPoint(String touchPoint) {
        // Stored as the header key "touch_point" through the single-key setHeaderInfo, so an empty
        // key check never applies here.
        setHeaderInfo("touch_point", touchPoint);
    }

    public static void setUriRuntime(UriConfig uriConfig) {
        Engine engine = sEngine;
        if (engine != null) {
            engine.setUriConfig(uriConfig);
        }
    }

    public static void startSimulator(String simulator) {
        Engine engine = sEngine;
        if (engine != null) {
            engine.startSimulator(simulator);
        }
    }

    public static void onEvent(String event) {
        // The single argument becomes the event tag under category event_v1, with no label, zero
        // values and no params.
        onEvent(EVENT_V1_CATEGORY, event, null, 0, 0, null);
    }

    public static void onEventV3(@NonNull String event) {
        AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.init);
        onEventV3Inner(event, null);
    }

    public static void removeHeaderInfo(String key) {
        // An empty or null key is ignored, so no call reaches the install service.
        if (!TextUtils.isEmpty(key)) {
            sBDInstallService.removeHeaderInfo(key);
        }
    }

    public static void setAppTrack(JSONObject track) {
        // A null track is dropped. Otherwise getContext() is passed along, and it is still null if
        // init has not run.
        if (track == null) {
            return;
        }
        sBDInstallService.setAppTrack(getContext(), track);
    }

    public static void setExternalAbVersion(String external) {
        DeviceManager device = sDevice;
        if (device != null) {
            device.setExternalAbVersion(external);
        }
    }

    public static void setUserAgent(String userAgent) {
        sBDInstallService.setUserAgent(getContext(), userAgent);
    }

    public static void onPause(Context ctx) {
        // Only an Activity is forwarded. Any other context, or null, is just logged by class name
        // or "null".
        if (ctx instanceof Activity) {
            onActivityPause();
        } else {
            TLog.e("onPause context: " + (ctx != null ? ctx.getClass().getName() : "null"),
                    null);
        }
    }

    public static void onResume(Context ctx) {
        if (ctx instanceof Activity) {
            // Uses the activity's class name as the page and its hashCode as its identity, so the
            // same page in two instances can be told apart.
            onActivityResumed(ctx.getClass().getName(), ctx.hashCode());
        } else {
            TLog.e("onResume context: " + (ctx != null ? ctx.getClass().getName() : "null"),
                    null);
        }
    }

    public static void getSsidGroup(Map<String, String> params) {
        // Writes into the caller's map. If there is no install info, the map is left as it is.
        // Empty values are skipped, so any existing entry under device_id, install_id, openudid or
        // clientudid is kept, not overwritten.
        ah ui = sBDInstallService.getInstallInfo();
        if (ui != null) {
            String did = ui.d();
            if (!TextUtils.isEmpty(did)) params.put("device_id", did);
            String iid = ui.a();
            if (!TextUtils.isEmpty(iid)) params.put("install_id", iid);
            String openUdid = ui.b();
            if (!TextUtils.isEmpty(openUdid)) params.put("openudid", openUdid);
            String clientUdid = ui.c();
            if (!TextUtils.isEmpty(clientUdid)) params.put("clientudid", clientUdid);
        }
    }

    public static void registerHeaderCustomCallback(IHeaderCustomTimelyCallback callback) {
        sHeaderCustomTimelyCallback = callback;
    }

    public static void setAppLanguageAndRegion(String language, String region) {
        Engine engine = sEngine;
        if (engine != null) {
            engine.setLanguageAndRegion(language, region);
        }
    }

    public static void setEventFilterByClient(List<String> tagList, boolean isBlackType) {
        // Each call replaces the previous filter entirely; getEventFilterByClient returns the
        // latest one.
        sEventFilterFromClient = AbstractEventFilter.parseFilterFromClient(tagList, isBlackType);
    }

    public static void setEventSenderEnable(boolean enable, Context context) {
        Engine engine = sEngine;
        if (engine != null) {
            engine.setSenderEnable(enable, context);
        }
    }

    public static void setNewUserMode(Context context, boolean open) {
        sBDInstallService.setNewUserMode(context, open);
    }

    @Nullable
    public static <T> T getAbConfig(String key, T defValue) {
        DeviceManager device = sDevice;
        // Before init this returns null, not defValue.
        if (device != null) {
            return device.getAbConfig(key, defValue);
        }
        return null;
    }

    public static void userProfileSetOnce(JSONObject json, UserProfileCallback callback) {
        Engine engine = sEngine;
        if (engine != null) {
            // Operation code 0 is the set-once path; userProfileSync below uses 1. Both are
            // skipped before init.
            engine.userProfileExec(0, json, callback);
        }
    }

    public static void userProfileSync(JSONObject json, UserProfileCallback callback) {
        Engine engine = sEngine;
        if (engine != null) {
            engine.userProfileExec(1, json, callback);
        }
    }

    public static void profileSetOnce(JSONObject profile) {

    }

    public static void profileSet(JSONObject profile) {

    }

    public static void profileIncrement(JSONObject profile) {

    }

    public static void profileAppend(JSONObject profile) {

    }

    public static void profileUnset(String profileKey) {

    }

    public static void onEvent(String category, String event) {
        // The caller's first argument becomes the event tag and the second the label, under
        // category event_v1. For example, onEvent("video", "play") sends category event_v1, tag
        // video, label play.
        onEvent(EVENT_V1_CATEGORY, category, event, 0, 0, null);
    }

    public static void onEventV3(@NonNull String event, @Nullable JSONObject params) {
        AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.init);
        onEventV3Inner(event, params);
    }

    public static void onEventV3(@NonNull String event, @Nullable Bundle params) {
        AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.init);
        JSONObject jsonObject = null;
        // A null or empty bundle leaves jsonObject null, so the event goes out with no params.
        if (params != null && !params.isEmpty()) {
            try {
                // The object is created before the loop. If one put throws, the event is still
                // sent with the keys copied so far, after f_block is recorded.
                jsonObject = new JSONObject();
                for (String key : params.keySet()) {
                    jsonObject.put(key, params.get(key));
                }
            } catch (Throwable tr) {
                AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.f_block);
                TLog.ysnp(tr);
            }
        }
        onEventV3Inner(event, jsonObject);
    }

    public static void setHeaderInfo(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            // Wraps the single pair in a new one-entry map so that the map-based setHeaderInfo can
            // take it.
            HashMap<String, Object> headerInfo = new HashMap<>();
            headerInfo.put(key, value);
            sBDInstallService.setHeaderInfo(headerInfo);
        }
    }

    /**
     * Shared sink for every EventV3 path. An empty name records f_block and drops the event.
     * Otherwise the params are turned into a string with no label, and the event is handed to the
     * Engine.
     */
    private static void onEventV3Inner(@NonNull String event, @Nullable JSONObject params) {
        if (TextUtils.isEmpty(event)) {
            AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.f_block);
            TLog.e("event name is empty", null);
            return;
        }
        Engine.receive(new EventV3(event, false,transferEventParamFromJsonToString(event,null,params)));
    }

    public static void onMiscEvent(@NonNull String event, @NonNull JSONObject params) {
        AppLogMonitor.record(Monitor.Key.log_data, Monitor.State.init);
        // A misc event needs a name and at least one param; an empty JSONObject is rejected just
        // like null.
        if (TextUtils.isEmpty(event) || params == null || params.length() <= 0) {
            AppLogMonitor.record(Monitor.Key.log_data, Monitor.State.f_block);
            TLog.w("call onEventData with invalid params, return", null);
            return;
        }
        try {
            Engine.receive(new EventMisc(event, params));
        } catch (Exception e) {
            AppLogMonitor.record(Monitor.Key.log_data, Monitor.State.f_block);
            TLog.e("call onEventData get exception: ", e);
        }
    }

    public static void init(@NonNull Context context, @NonNull InitConfig config) {
        // Synchronized on the class, and guarded by sApp, so only the first call has any effect.
        // Later calls, even with a different config, are ignored.
        synchronized (AppLog.class) {
            if (sApp == null) {
                // The logger is installed first, so the "Inited" messages and anything logged
                // while the managers are built go to the configured logger.
                TLog.setLogger(context, config.getLogger());
                TLog.r("Inited Begin");
                // The application context is cast to Application, which the lifecycle registration
                // below needs.
                sApp = (Application) context.getApplicationContext();
                // Construction order matters: DeviceManager takes the ConfigManager, and the
                // Engine takes both plus the install service.
                sConfig = new ConfigManager(sApp, config);
                sDevice = new DeviceManager(sConfig, sBDInstallService);
                sEngine = new Engine(
                        sApp, sConfig, sDevice, sBDInstallService, config.getBDInstallInitHook()
                );
                sNav = new Navigator(config.getPicker());
                // If lifecycle handling is off, page changes must be reported through onResume and
                // onPause, or through onActivityResumed and onActivityPause.
                if (config.isHandleLifeCycle()) {
                    sApp.registerActivityLifecycleCallbacks(sNav);
                }
                sLaunchFrom = 1;
                // With autoStart true, sStarted is already true, so a later start() will not call
                // Engine.start.
                sStarted = config.autoStart();
                TLog.r("Inited End");
            }
        }
    }

    public static void flush() {
        Engine engine = sEngine;
        if (engine != null) {
            // Asks the Engine to process pending data with the second flag set to true; does
            // nothing before init.
            engine.process(null, true);
        }
    }

    public static String getAid() {
        ConfigManager config = sConfig;
        // Returns "" before init, not null.
        if (config != null) {
            return config.getAid();
        }
        return "";
    }

    public static String getClientUdid() {
        ah ui = sBDInstallService.getInstallInfo();
        // Returns "" when the install service has no info yet. The getDid, getIid, getOpenUdid and
        // getSsid getters below follow the same rule.
        return ui != null ? ui.c() : "";
    }

    public static Context getContext() {
        return sApp;
    }

    public static String getDid() {
        ah ui = sBDInstallService.getInstallInfo();
        return ui != null ? ui.d() : "";
    }

    public static String getIid() {
        ah ui = sBDInstallService.getInstallInfo();
        return ui != null ? ui.a() : "";
    }

    public static InitConfig getInitConfig() {
        // Returns null before init.
        return sConfig != null ? sConfig.getInitConfig() : null;
    }

    public static boolean getEnableEventUserId() {
        return sEnableEventUserId;
    }

    public static ad getNetClient() {
        // Reads sConfig without a null check, so it needs init to have run.
        return sConfig.getInitConfig().getNetworkClient();
    }

    public static String getOpenUdid() {
        ah ui = sBDInstallService.getInstallInfo();
        return ui != null ? ui.b() : "";
    }

    public static String getSsid() {
        ah ui = sBDInstallService.getInstallInfo();
        return ui != null ? ui.e() : "";
    }

    public static String getUserUniqueID() {
        DeviceManager device = sDevice;
        if (device != null) {
            // Returns "" before init.
            return device.getUserUniqueId();
        }
        return "";
    }

    public static boolean getEncryptAndCompress() {
        return sEncryptAndCompress;
    }

    public static void setEncryptAndCompress(boolean encryptAndCompress) {
        sEncryptAndCompress = encryptAndCompress;
    }

    public static void putCommonParams(
            Context context,
            Map<String, String> params,
            boolean post,
            am commonParams
    ) {
        i_2.a(context, params, post, commonParams);
    }

    public static String addNetCommonParams(Context context, StringBuilder builder, boolean post, am commonParams) {
        return i_2.a(context, builder, post, commonParams);
    }

    public static String addNetCommonParams(
            Context context,
            String url,
            boolean post,
            am commonParams
    ) {
        // Wraps the URL in a StringBuilder and uses the builder overload, which returns the
        // resulting string.
        return addNetCommonParams(context, new StringBuilder(url), post, commonParams);
    }

    public static void start() {
        // Must follow init, because sEngine is used here without a null check. The flag is set
        // before Engine.start is called.
        if (!sStarted) {
            sStarted = true;
            sEngine.start();
        }
    }

    public static void onEvent(String category, String event, String label, long value, long extValue) {
        // Same as the full onEvent, but with no params.
        onEvent(category, event, label, value, extValue, null);
    }


    public static void onInternalEventV3(
            @NonNull String event, @Nullable JSONObject params, @Nullable String secondAppId, @Nullable String secondAppName, @NonNull String productType
    ) {
        // Records init before validation, so a rejected call shows both init and f_block.
        AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.init);
        // At least one of the second app id and the second app name must be non-empty. For
        // example, an id "123" with a null name passes, and the null name is still put into the
        // params.
        if (TextUtils.isEmpty(secondAppId) && TextUtils.isEmpty(secondAppName)) {
            AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.f_block);
            TLog.w("both second appid and second app name is empty, return", null);
            return;
        }
        // A null params object is replaced with a new one. A non-null object is the caller's own,
        // and the four keys below are written into it directly.
        if (params == null) {
            params = new JSONObject();
        }
        String pureEvent = SECOND_APP_PREFIX + event;
        try {
            params.put(SECOND_APP_SPECIAL_KEY, SECOND_APP_VALUE);
            params.put(SECOND_APP_ID_KEY, secondAppId);
            params.put(SECOND_APP_NAME_KEY, secondAppName);
            params.put(SECOND_APP_PRODUCT_TYPE_KEY, productType);
        } catch (Throwable th) {
            AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.f_block);
            TLog.ysnp(th);
        }
        // Still sends the event if adding the keys failed, with whatever keys were added before
        // the failure.
        onEventV3Inner(pureEvent, params);
    }

    public static void onInternalEventV3(
            @NonNull String event, @Nullable Bundle params, @Nullable String secondAppId, @Nullable String secondAppName, @NonNull String productType
    ) {
        // Same rules as the JSON overload, but the bundle entries are first copied into a new
        // JSONObject, and the second-app keys are added after them.
        AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.init);
        if (TextUtils.isEmpty(secondAppId) && TextUtils.isEmpty(secondAppName)) {
            AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.f_block);
            TLog.w("both second appid and second app name is empty, return", null);
            return;
        }

        JSONObject jsonObject = null;
        String pureEvent = SECOND_APP_PREFIX + event;

        // A null or empty bundle sends the prefixed event with null params.
        if (params == null || params.isEmpty()) {
            onEventV3Inner(pureEvent, jsonObject);
            return;
        }

        try {
            jsonObject = new JSONObject();
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
            jsonObject.put(SECOND_APP_SPECIAL_KEY, SECOND_APP_VALUE);
            jsonObject.put(SECOND_APP_ID_KEY, secondAppId);
            jsonObject.put(SECOND_APP_NAME_KEY, secondAppName);
            jsonObject.put(SECOND_APP_PRODUCT_TYPE_KEY, productType);
        } catch (Throwable tr) {
            AppLogMonitor.record(Monitor.Key.event_v3, Monitor.State.f_block);
            TLog.ysnp(tr);
        }
        onEventV3Inner(pureEvent, jsonObject);
    }

    public static void onEvent(@NonNull String category, @NonNull String event, String label, long value, long extValue, JSONObject params) {
        AppLogMonitor.record(Monitor.Key.event, Monitor.State.init);
        // Both category and event must be non-empty; the label, values and params may be null or
        // zero.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(event)) {
            AppLogMonitor.record(Monitor.Key.event, Monitor.State.f_block);
            TLog.e("category or tag is empty", null);
            return;
        }
        Engine.receive(new Event(
                category,
                event,
                label,
                value,
                extValue,
                transferEventParamFromJsonToString(event, label, params)
        ));
    }

    /**
     * Returns the JSON text of Utils.copyJson(rawParams), or null when that result is null. The
     * local named category holds this text, not an event category.
     */
    private static String transferEventParamFromJsonToString(String event, String label, JSONObject rawParams) {
        JSONObject params = Utils.copyJson(rawParams);
        String category = null;
        if(params != null) {
            boolean isLocalTest = false;
            InitConfig cfg = getInitConfig();
            // The "local_test" channel is matched ignoring case and switches the error handling
            // below from logging to throwing.
            if (cfg != null && "local_test".equalsIgnoreCase(cfg.getChannel())) {
                isLocalTest = true;
            }
            try {
                category = params.toString();
            } catch (ConcurrentModificationException ce) {
                try {
                    category = params.toString();
                } catch (Throwable t) {
                    throw new RuntimeException("event params exception tag: " + event + ", label: " + label, t);
                }
            } catch (OutOfMemoryError error) {
                if (isLocalTest) {
                    throw new RuntimeException("event toString OOM tag: " + event + ", label: " + label, error);
                } else {
                    TLog.e("event toString OOM tag: " + event + ", label: " + label, error);
                }
            } catch (StackOverflowError error) {
                if (isLocalTest) {
                    throw new RuntimeException("event toString stack overflow tag: " + event + ", label: " + label, error);
                } else {
                    TLog.e("event toString stack overflow tag: " + event + ", label: " + label, error);
                }
            }
        }
        return category;
    }

    public static void setRangersEventVerifyEnable(boolean enable, String eventVerifyId) {
    }

    /**
     * Read through getEnableEventUserId; defaults to false.
     */
    public static void setEnableEventUserId(boolean enableEventUserId) {
        sEnableEventUserId = enableEventUserId;
    }

    /**
     * Tourist mode defaults to off. Events in tourist mode default to enabled, through
     * setEnableEventInTouristMode below.
     */
    public static void setTouristMode(boolean touristMode) {
        sIsTouristMode = touristMode;
    }

    public static void setEnableEventInTouristMode(boolean enable) {
        sEnableEventInTouristMode = enable;
    }

    public static AbstractEventFilter getEventFilterByClient() {
        return sEventFilterFromClient;
    }

    /**
     * 设置用户角色类型回调
     * @param iOdinUserType 用户角色类型回调接口
     */
    public static void setOdinUserTypeCallback(IOdinUserType iOdinUserType) {
        sIOdinUserType = iOdinUserType;
    }

    private static void destroy() {
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(sNav);
            sEngine.destroy();
            sLaunchFrom = 0;
            sStarted = false;
            sEngine = null;
            sDevice = null;
            sNav = null;
            sConfig = null;
            sApp = null;
        }
    }

    /**
     * 获取ab 测试版本信息
     */
    public static String getAbSdkVersion() {
        // The registered callback wins and gets the current user id as a string. Without it,
        // DeviceManager is asked, and null is returned before init.
        IAbSdkVersion sdkVersion = sIAbSdkVersion;
        if (sdkVersion != null) {
            return sdkVersion.getAbSdkVersion(getUserID());
        }
        DeviceManager device = sDevice;
        if (device != null) {
            return device.getAbSdkVersion();
        }
        return null;
    }

    /**
     * 获取 header 的具体内容
     *
     * @return JSONObject
     */
    @Nullable
    public static JSONObject getHeader() {
        DeviceManager device = sDevice;
        // Before init, a RuntimeException is passed to the logger, not thrown, and null is
        // returned.
        if (device == null) {
            TLog.ysnp(new RuntimeException("init come first"));
            return null;
        }
        return device.getHeader();
    }

    /**
     * 设置 ab 测试回调
     * 如果使用了该设置，getAbSdkVersion() 会返回此处设置版本
     *
     * @param iAbSdkVersion Ab 测试回调接口
     */
    public static void registerAbSdkVersionCallback(IAbSdkVersion iAbSdkVersion) {
        sIAbSdkVersion = iAbSdkVersion;
    }

    /**
     * Only stored here; isEnableEventSampling returns it.
     */
    public static void setEventSamplingEnable(boolean enableSampling) {
        sEnableEventSampling = enableSampling;
    }

    public static boolean isEnableEventSampling() {
        return sEnableEventSampling;
    }

    public static boolean isEnableEventInTouristMode() {
        return sEnableEventInTouristMode;
    }

    public static boolean isTouristMode() {
        return sIsTouristMode;
    }

    public static boolean hasStarted(){
        return sStarted;
    }

    /**
     * 设置是否端上做校验Terminate事件
     * @param enable 是否开启校验true开启 false 不开启
     */
    public static void setAdjustTerminate(boolean enable) {
        // Defaults to false; getAdjustTerminate returns the stored flag.
        sAdjustTerminate = enable;
    }

    /**
     * 是否端上做校验Terminate事件
     *
     * @return true 开启 false 不开启
     */
    public static boolean getAdjustTerminate() {
        return sAdjustTerminate;
    }

    public static void setExtraParams(aa extraParams) {
        i_2.a(extraParams);
    }

    public static IHeaderCustomTimelyCallback getHeaderCustomCallback() {
        return sHeaderCustomTimelyCallback;
    }

    public static IOdinUserType getOdinUserTypeCallback() {
        return sIOdinUserType;
    }

    public static int getHttpMonitorPort() {
        // A value set through setHttpMonitorPort wins, then the config's port, then 0. For
        // example, with no override and no init, the result is 0.
        return sHttpMonitorPort != null ? sHttpMonitorPort :
                (sConfig != null ? sConfig.getHttpMonitorPort() : 0);
    }

    public static <T> T getHeaderValue(String key, T defValue, Class<T> clz) {
        DeviceManager device = sDevice;
        // As with getAbConfig, this returns null before init, not defValue.
        if (device != null) {
            return device.getHeaderValue(key, defValue, clz);
        }
        return null;
    }
}
