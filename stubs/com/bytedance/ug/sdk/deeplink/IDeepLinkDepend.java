// Stand-in for the deep-link SDK's host dependency contract, implemented by the app.
package com.bytedance.ug.sdk.deeplink;

import java.util.List;
import org.json.JSONObject;

public interface IDeepLinkDepend {
  String getDeviceId();

  String getAppVersion();

  String getAppId();

  String getUpdateVersionCode();

  List<String> getSchemeList();

  List<String> getMonitorReportUrl();

  List<String> getMonitorConfigUrl();

  long delayMillis();

  boolean dealWithClipboard(boolean clipboardEnable, String cacheText);

  boolean processCustomParameter(JSONObject params);

  void onEvent(String name, JSONObject json);

  void monitorStatusAndDuration(String service, int status, JSONObject json, JSONObject event);

  void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

  void logD(String tag, String msg);

  void logI(String tag, String msg);

  void logE(String tag, String msg, Throwable error);
}
