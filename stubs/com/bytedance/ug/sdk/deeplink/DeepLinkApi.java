// Stand-in for the deep-link SDK: after init, hands app links (intents whose host the app-link callback owns) to that callback, once privacy is confirmed.
package com.bytedance.ug.sdk.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.util.List;

public final class DeepLinkApi {
  private static volatile DeepLinkDependAbility ability;

  private DeepLinkApi() {}

  public static boolean isInited() {
    return ability != null;
  }

  public static void init(DeepLinkDependAbility dependAbility) {
    ability = dependAbility;
  }

  /** The stand-in keeps no link cache, so there is nothing to clear. */
  public static void allowClearCacheWhenEnterBackground() {
  }

  /** Install-referrer upload for one vendor's store: not available here. */
  public static void referrerAndUploadForHuaWei(Context context, boolean force) {
  }

  public static void parseNewIntent(Intent intent) {
    DeepLinkDependAbility a = ability;
    Uri data = intent == null ? null : intent.getData();
    if (a == null || data == null || a.appLinkCallback == null) return;
    if (a.hostCallback != null && !a.hostCallback.isConfirmedPrivacy()) return;
    List<String> hosts = a.appLinkCallback.getHostList();
    if (hosts != null && data.getHost() != null && hosts.contains(data.getHost())) {
      a.appLinkCallback.dealWithSchema(data.toString());
    }
  }
}
