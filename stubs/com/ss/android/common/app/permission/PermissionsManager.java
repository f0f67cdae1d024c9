// Stand-in for the SDK's permissions manager: checks permissions; results have no waiting requester in the stand-in.
package com.ss.android.common.app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

public final class PermissionsManager {
  private static final PermissionsManager INSTANCE = new PermissionsManager();

  private PermissionsManager() {}

  public static PermissionsManager getInstance() {
    return INSTANCE;
  }

  public boolean hasPermission(Context context, String permission) {
    return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public void onRequestPermissionsResult(Context context, String[] permissions, int[] grantResults) {
  }

  public void notifyPermissionsChange(Context context, String[] permissions, int[] grantResults) {
  }
}
