/*
 * Answers the getAppInfo bridge call by building one flat JSON object of app, device, account and
 * network details and returning it once through the callback as {code: 1, data: ...}. Values are
 * written in a fixed order: the caller's own params first, then the tracker service's common
 * params, then the fixed keys below. JSONObject.put replaces an existing key, so a later write
 * wins over an earlier one with the same name. The tracker service may be null; every value read
 * from it then falls back to an empty string or is skipped.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.uikits.StatusBarHelper
import com.bytedance.mivezo.utils.DensityUtils
import org.json.JSONException
import org.json.JSONObject

class AppInfoBridge2 : XBridgeProvider {

  override val access: XBridgeProvider.BridgeAccess = XBridgeProvider.BridgeAccess.PROTECT
  override val isEnabled = false
  override val name: String = "getAppInfo"

  override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
    Logger.d("JSB", "calling $name, $params")
    val jsonObject = JSONObject()
    val service = ServiceManager.getService(IBdtrackerService::class.java)
    // Each caller-supplied key is echoed back in the result; a key that fails to copy is logged
    // and skipped, and the remaining keys are still copied.
    if (params.length() > 0) {
      val keys = params.keys() as Iterator<String>
      while (keys.hasNext()) {
        val key = keys.next() as String
        try {
          jsonObject.put(key, params.get(key))
        } catch (e: JSONException) {
          Logger.e("GetAppInfoModule", "error", e)
        }
      }
    }
    val commonParams = HashMap<String, String>()
    // putCommonParams fills the map in place; with no service the map stays empty and the loop
    // below adds nothing.
    service?.putCommonParams(commonParams, true)
    for ((key, value) in commonParams.entries) {
      jsonObject.put(key, value)
    }
    // Falling back to "" keeps each id key present in the result even when the service is missing.
    jsonObject.put("device_id", service?.getDeviceId() ?: "")
    jsonObject.put("user_id", service?.getUserId() ?: "")
    jsonObject.put("channel", AppInfo.getInstatnce().getChannel())
    jsonObject.put("appVersion", AppInfo.getInstatnce().getVersionName())
    jsonObject.put("appVersonCode", AppInfo.getInstatnce().getVersionCode())
    jsonObject.put("versionCode", AppInfo.getInstatnce().getVersionCode())
    // The status bar height is converted from pixels to dp before it is reported.
    jsonObject.put(
        "statusBarHeight",
        DensityUtils.pxToDp(StatusBarHelper.getStatusBarHeight().toDouble())
    )
    jsonObject.put(
        "netType",
        NetworkUtils.getNetworkType(MivezoApplication.getAppContext())
    )

    jsonObject.put("aid", AppInfo.getInstatnce().getAid())
    // These two keys are always reported as empty strings.
    jsonObject.put("access_token", "")
    jsonObject.put("x_tt_version", "")

    jsonObject.put("platform_type", "ky")
    jsonObject.put("device_platform", "android")
    jsonObject.put("os", "Android")
    jsonObject.put("os_version", Build.VERSION.RELEASE)
    jsonObject.put("device_model", Build.MODEL)
    jsonObject.put("device_type", Build.MODEL)
    jsonObject.put("install_id", service?.getInstallId() ?: "")
    jsonObject.put("open_udid", service?.getOpenUdid() ?: "")
    jsonObject.put("innerAppName", AppInfo.getInstatnce().getAppName())
    jsonObject.put("appName", AppInfo.getInstatnce().getAppName())
    // The safe cast gives null if the system service is missing or of another type, so carrier
    // then becomes "".
    val telephonyManager =
      MivezoApplication.getAppContext()
          .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    val carrier = telephonyManager?.networkOperatorName ?: ""
    jsonObject.put("carrier", carrier)
    val response = JSONObject()
    response.put("code", 1)
    response.put("data", jsonObject)
    // The reply is delivered synchronously, before this method returns.
    callback.onResult(response)
    Logger.d("JSB", "appInfo $jsonObject")
  }

  override fun onDestroy() {
  }
}
