/*
 * As an IService it is obtained through ServiceManager. Callers read the device, install, session
 * and user ids, report activity resume and pause, add common parameters to later events or to a
 * URL, and send events and misc logs.
 */
package com.bytedance.ultraman.applog;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备注册与埋点上报服务
 */
public interface IBdtrackerService extends IService {

    String getSessionKey();

    void setSessionKey(String sessionKey);

    void onActivityPaused();

    /**
     * Takes the activity's name and an int id, while the matching onActivityPaused takes no
     * arguments.
     */
    void onActivityResume(String activityName, int id);

    String getClientUdid();

    String getDeviceId();

    String getInstallId();

    String getOpenUdid();

    String getSessionId();

    String getUserId();

    void setUserId(long userId);

    /**
     * Lets a caller check before reading getDeviceId and getInstallId, and a DataListener
     * registered through registerDataListener is told when they become known.
     */
    boolean hasDidAndIId();

    void registerDataListener(DataListener listener);

    void unregisterDataListener(DataListener listener);

    void addExtraCommonParams(HashMap<String, String> extraParams);

    void onEventV3(String eventName, JSONObject jsonObject);

    void putCommonParams(Map<String, String> params, boolean isRealTime);

    void putCommonParamsWithLevel(Map<String, String> params, boolean isRealTime, int level);

    void recordMiscLog(String logType, JSONObject obj);

    String addCommonParams(String url, boolean needMerge, int level);

    void onEvent(String category, String tag, String label, long value, long extValue, JSONObject params);
}
