// Stand-in for the UI kit's toast: a plain Android short toast.
package com.bytedance.ies.dmt.ui.toast;

import android.content.Context;
import android.widget.Toast;

public class DmtToast {
  private final Toast toast;

  private DmtToast(Toast toast) {
    this.toast = toast;
  }

  public static DmtToast makeText(Context context, CharSequence text) {
    return new DmtToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
  }

  public static DmtToast makeToast(Context context, int resId) {
    return new DmtToast(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
  }

  public void show() {
    toast.show();
  }

  public void cancel() {
    toast.cancel();
  }
}
