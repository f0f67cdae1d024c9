// Stand-in for the deep-link SDK's init settings: the app, its dependency, services and callbacks.
package com.bytedance.ug.sdk.deeplink;

import android.app.Application;
import com.bytedance.ug.sdk.deeplink.callback.CallBackForHost;
import java.util.HashMap;
import java.util.Map;

public class DeepLinkDependAbility {
  final Application application;
  final IDeepLinkDepend depend;
  final boolean autoCheck;
  final Map<Class<?>, Object> services;
  final CallBackForAppLink appLinkCallback;
  final CallBackForHost hostCallback;

  private DeepLinkDependAbility(Builder b) {
    application = b.application;
    depend = b.depend;
    autoCheck = b.autoCheck;
    services = b.services;
    appLinkCallback = b.appLinkCallback;
    hostCallback = b.hostCallback;
  }

  public static class Builder {
    Application application;
    IDeepLinkDepend depend;
    boolean autoCheck = true;
    final Map<Class<?>, Object> services = new HashMap<>();
    CallBackForAppLink appLinkCallback;
    CallBackForHost hostCallback;

    public Builder withApplication(Application application) { this.application = application; return this; }
    public Builder withDeepLinkDepend(IDeepLinkDepend depend) { this.depend = depend; return this; }
    public Builder withAutoCheck(boolean autoCheck) { this.autoCheck = autoCheck; return this; }
    public <T> Builder withService(Class<T> type, T service) { services.put(type, service); return this; }
    public Builder withCallBackForAppLink(CallBackForAppLink callback) { appLinkCallback = callback; return this; }
    public Builder withCallbackForHost(CallBackForHost callback) { hostCallback = callback; return this; }

    public DeepLinkDependAbility build() {
      return new DeepLinkDependAbility(this);
    }
  }
}
