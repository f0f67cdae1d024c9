/*
 * Wraps the AppLog analytics SDK behind IBdtrackerService, mostly forwarding each call unchanged
 * and turning null ids into empty strings. At construction it registers a data observer with
 * AppLog; when device and install ids are loaded or fetched remotely, the observer passes them to
 * each DataListener in dataListenerMgr, which registerDataListener and unregisterDataListener
 * maintain. Extra common parameters build up in extraMap and reach AppLog through a provider
 * object. The session key is only stored and returned locally. Integer levels are translated to
 * am.L0 or am.L1 for the common-parameter calls.
 */
package com.mivezo.mivezo.bdtracker

import android.text.TextUtils
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.bdinstall.aa
import com.bytedance.bdinstall.am
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.applog.DataListener
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.cache.ActionList
import org.json.JSONObject

class BdtrackerService : IBdtrackerService {
    init {
        AppLog.addDataObserver(object : IDataObserver {
            override fun onAbVidsChange(vids: String?, extVids: String?) {
            }

            override fun onRemoteConfigGet(changed: Boolean, config: JSONObject?) {
            }

            // Listeners are notified here only when both ids are non-empty, and any exception
            // thrown while notifying them is caught and dropped.
            override fun onIdLoaded(deviceId: String?, iid: String?, ssid: String?) {
                if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(iid)) {
                    try {
                        // The predicate calls onDidIidUpdate for each listener it is given and
                        // always returns false, so no listener is matched for removal.
                        dataListenerMgr.removeWhere { item ->
                            item.onDidIidUpdate(deviceId, iid)
                            false
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onRemoteAbConfigGet(changed: Boolean, abConfig: JSONObject?) {
            }

            // Unlike onIdLoaded, the new ids are forwarded with no emptiness check, so listeners
            // may receive null or empty values.
            override fun onRemoteIdGet(changed: Boolean, oldDeviceId: String?, deviceId: String?, oldIid: String?, iid: String?, oldSsid: String?, ssid: String?) {
                dataListenerMgr.removeWhere { item ->
                    item.onDidIidUpdate(deviceId, iid)
                    false
                }
            }
        })
    }

    /**
     * Stays empty until setSessionKey is called, and it is never passed to AppLog.
     */
    private var mSessionKey: String = ""
    private var extraMap: HashMap<String, String> = HashMap()
    var dataListenerMgr = ActionList<DataListener>()

    override fun getSessionKey(): String {
        return mSessionKey
    }

    override fun onActivityPaused() {
        AppLog.onActivityPause()
    }

    override fun getClientUdid(): String {
        return AppLog.getClientUdid() ?: ""
    }

    override fun getDeviceId(): String {
        return AppLog.getDid() ?: ""
    }

    override fun getInstallId(): String {
        return AppLog.getIid() ?: ""
    }

    override fun getOpenUdid(): String {
        return AppLog.getOpenUdid()
    }

    override fun getSessionId(): String {
        return AppLog.getSessionId() ?: ""
    }

    override fun getUserId(): String {
       return AppLog.getUserID() ?: ""
    }

    override fun hasDidAndIId(): Boolean {
        return checkDidAndIId()
    }
    /**
     * Because the getters turn null into "", one isEmpty check per id covers both null and empty;
     * the result is true only when both ids exist.
     */
    fun checkDidAndIId() : Boolean {
        return !TextUtils.isEmpty(getInstallId()) && !TextUtils.isEmpty(getDeviceId())
    }
    override fun setUserId(userId: Long) {
        AppLog.setUserID(userId)
    }

    override fun setSessionKey(sessionKey: String) {
        mSessionKey = sessionKey
    }

    override fun registerDataListener(listener: DataListener) {
        dataListenerMgr.pushFront(listener)
    }

    override fun unregisterDataListener(listener: DataListener) {
        dataListenerMgr.removeItem(listener)
    }

    /**
     * Entries merge into extraMap across calls, and a repeated key keeps the newest value. The
     * provider returns the extraMap field itself rather than a copy, and it ignores its level
     * argument.
     */
    override fun addExtraCommonParams(extraParams: HashMap<String, String>) {
        extraMap.putAll(extraParams)
        AppLog.setExtraParams(object : aa{
            override fun a(level: am?): HashMap<String, String> {
                return extraMap
            }
        })
    }

    override fun onActivityResume(activityName: String, id: Int) {
        AppLog.onActivityResumed(activityName, id)
    }

    override fun onEventV3(eventName: String, jsonObject: JSONObject?) {
        AppLog.onEventV3(eventName, jsonObject)
    }

    override fun putCommonParams(params: Map<String, String>, isRealTime: Boolean) {
        AppLog.putCommonParams(MivezoApplication.getAppContext(), params, isRealTime, am.L0)
    }

    override fun recordMiscLog(logType: String, obj: JSONObject) {
        AppLog.onMiscEvent(logType, obj)
    }

    /**
     * Level 0 selects am.L0, and every other value, for example 2 or -1, selects am.L1.
     */
    override fun addCommonParams(url: String, needMerge: Boolean, level: Int): String {
        return AppLog.addNetCommonParams(MivezoApplication.getAppContext(), url, needMerge, if (level == 0) am.L0 else am.L1)
    }

    /**
     * Only levels 0 and 1 are handled. Any other level, such as 2, makes this call do nothing,
     * whereas addCommonParams maps it to am.L1.
     */
    override fun putCommonParamsWithLevel(params: Map<String, String>, isRealTime: Boolean, level: Int) {
        when(level) {
            0 -> {
                AppLog.putCommonParams(MivezoApplication.getAppContext(), params, isRealTime, am.L0)
            }
            1 -> {
                AppLog.putCommonParams(MivezoApplication.getAppContext(), params, isRealTime, am.L1)
            }
        }
    }

    override fun onEvent(category: String, tag: String, label: String?, value: Long, extValue: Long, params: JSONObject?) {
        AppLog.onEvent(category, tag, label, value, extValue, params)
    }

}
