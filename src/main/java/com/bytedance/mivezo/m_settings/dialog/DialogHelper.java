/*
 * Shows a dialog with the given style through the EyeProtectionHelper.DialogManager singleton, but
 * only while that manager's isEnabled() is true; otherwise, or when the PatchProxy check reports
 * isSupported, the call returns without showing anything.
 */
package com.bytedance.mivezo.m_settings.dialog;

import android.app.Dialog;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper;

public class DialogHelper {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public static void show(Dialog dialog, EyeProtectionHelper.DialogStyle dialogStyle) {
    if (PatchProxy.proxy(new Object[] { dialog, dialogStyle }, null, changeQuickRedirect, true, 8248).isSupported)
      return; 
    if (EyeProtectionHelper.DialogManager.getInstance().isEnabled()) {
      EyeProtectionHelper.DialogManager.getInstance().show(dialog, dialogStyle);
    } 
  }
}
