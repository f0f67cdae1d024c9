/*
 * Collects hook names in a static list and, in debuggable builds only, posts them as one JSON
 * batch to a fixed endpoint at most once per 24 hours. uploadHooks compares the clock with the
 * time stored in the module_hook_upload preferences, then starts a HandlerThread whose single task
 * calls buildRequestBody and postJson and then stops its looper. postJson stores a new upload time
 * only after an HTTP 200. Every method first calls PatchProxy.proxy and returns early, with the
 * proxied result where it has one, when that reports isSupported.
 */
package com.bytedance.mivezo.monitor;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ultraman.app.AppInfo;
import com.bytedance.ultraman.app.MivezoApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleHookUploader {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Guarded by its own monitor in addHookName and buildRequestBody, because the upload thread
   * iterates while other threads may add. Nothing removes entries, so each upload resends every
   * name added so far.
   */
  private static List<String> hookNames = new ArrayList<String>();
  
  private static long getLastUploadTime() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9979);
    // Mode 0 is MODE_PRIVATE. A missing key reads as 0, so the first check sees a huge gap and
    // uploads.
    return patchProxyResult.isSupported ? ((Long)patchProxyResult.result).longValue() : MivezoApplication.getApplication().getSharedPreferences("module_hook_upload", 0).getLong("last_upload_time", 0L);
  }
  
  public static void uploadHooks() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9983).isSupported)
      return; 
    if (!AppInfo.getInstatnce().isApkDebuggable())
      return; 
    long now = System.currentTimeMillis();
    boolean shouldUpload = true;
    // Upload at most once per day
    if (now - getLastUploadTime() <= 86400000L)
      shouldUpload = false; 
    if (shouldUpload) {
      HandlerThread handlerThread = new HandlerThread("uploadHookThread");
      handlerThread.start();
      final Handler handler = new Handler(handlerThread.getLooper());
      handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            public void run() {
              if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9976).isSupported)
                return; 
              Log.i("moduleHookUpload", "response:" + postJson("https://cloudapi.example/faas/services/your-service-id/invoke/MultiUpload", buildRequestBody()));
              // Quitting the looper lets this HandlerThread finish after its one task; each
              // qualifying call starts another thread.
              handler.getLooper().quit();
            }
          });
    } 
  }
  
  private static String buildRequestBody() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9980);
    if (patchProxyResult.isSupported)
      return (String)patchProxyResult.result; 
    // Stays empty if building the JSON throws, and postJson then posts that empty body.
    String requestBody = new String();
    try {
      // For names A and B the body is
      // {"user_id":"hook","events":[{"name":"module_hook","params":{"app_id": the getAid
      // value,"hook_name":"A","platform":"android"}}, then the same with "B"]}; with no names,
      // events is an empty array.
      JSONObject root = new JSONObject();
      root.put("user_id", "hook");
      JSONArray events = new JSONArray();
      synchronized (hookNames) {
      for (String hookName : hookNames) {
        JSONObject event = new JSONObject();
        event.put("name", "module_hook");
        JSONObject params = new JSONObject();
        params.put("app_id", AppInfo.getInstatnce().getAid());
        params.put("hook_name", hookName);
        params.put("platform", "android");
        event.put("params", params);
        events.put(event);
      } 
      }
      root.put("events", events);
      requestBody = root.toString();
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    Log.i("moduleHookUpload", "requestBody:" + requestBody);
    return requestBody;
  }
  
  private static void saveLastUploadTime(long time) {
    if (PatchProxy.proxy(new Object[] { Long.valueOf(time) }, null, changeQuickRedirect, true, 9981).isSupported)
      return; 
    SharedPreferences.Editor editor = MivezoApplication.getApplication().getSharedPreferences("module_hook_upload", 0).edit();
    editor.putLong("last_upload_time", time);
    editor.commit();
  }
  
  public static void addHookName(String hookName) {
    if (PatchProxy.proxy(new Object[] { hookName }, null, changeQuickRedirect, true, 9978).isSupported)
      return; 
    synchronized (hookNames) {
      hookNames.add(hookName);
    }
  }
  
  // Posts the JSON body and returns the response text; the upload time is saved on HTTP 200.
  private static String postJson(String url, String body) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { url, body }, null, changeQuickRedirect, true, 9982);
    if (patchProxyResult.isSupported)
      return (String)patchProxyResult.result; 
    // Lines are joined without newlines. Stays empty on a non-200 status, and that empty text is
    // what uploadHooks logs.
    StringBuffer stringBuffer = new StringBuffer();
    HttpURLConnection httpURLConnection = null;
    try {
      httpURLConnection = (HttpURLConnection)(new URL(url)).openConnection();
      httpURLConnection.setRequestMethod("POST");
      httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
      httpURLConnection.setDoOutput(true);
      httpURLConnection.setUseCaches(false);
      OutputStream outputStream = httpURLConnection.getOutputStream();
      outputStream.write(body.getBytes());
      outputStream.flush();
      if (httpURLConnection.getResponseCode() == 200) {
        // The time is saved before the body is read, so a 200 counts as uploaded even if reading
        // then fails; any other status saves nothing and the next uploadHooks call tries again.
        saveLastUploadTime(System.currentTimeMillis());
        InputStream inputStream = httpURLConnection.getInputStream();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        while (true) {
          String line = bufferedReader.readLine();
          if (line == null)
            break; 
          stringBuffer.append(line);
        } 
        inputStream.close();
      } 
      outputStream.close();
    } catch (Exception exception) {
      exception.printStackTrace();
    } finally {
      if (httpURLConnection != null)
        httpURLConnection.disconnect(); 
    } 
    return stringBuffer.toString();
  }
}
