// Stand-in for the WebView monitor SDK (plain): keeps its config; page events are taken and not reported.
package com.bytedance.android.monitorV2.webview;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class WebViewMonitorHelper {
  private static final WebViewMonitorHelper INSTANCE = new WebViewMonitorHelper();

  private ConfigBuilder config;
  private boolean globalEnabled;

  private WebViewMonitorHelper() {}

  public static WebViewMonitorHelper getInstance() {
    return INSTANCE;
  }

  public ConfigBuilder getConfigBuilder() {
    return new ConfigBuilder();
  }

  public void initConfig(ConfigBuilder config) {
    this.config = config;
  }

  public void setGlobalEnabled(boolean enabled) {
    globalEnabled = enabled;
  }

  public void onPageStarted(WebView view, String url) {
  }

  public void onPageFinished(WebView view, String url) {
  }

  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
  }

  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
  }

  public static class ConfigBuilder {
    Object monitorHandler;
    boolean monitorEnabled;
    String[] webViewClasses;
    String bid;
    com.bytedance.android.monitorV2.webview.b.e blankCallback;

    public ConfigBuilder setMonitorHandler(Object handler) { monitorHandler = handler; return this; }
    public ConfigBuilder setMonitorEnabled(boolean enabled) { monitorEnabled = enabled; return this; }
    public ConfigBuilder setWebViewClasses(String[] classes) { webViewClasses = classes; return this; }
    public ConfigBuilder setBid(String bid) { this.bid = bid; return this; }
    public ConfigBuilder setBlankCallback(com.bytedance.android.monitorV2.webview.b.e callback) { blankCallback = callback; return this; }
  }
}
