/*
 * A DmtTextView subclass for the search tab; its one override, setSelected, forwards the flag to
 * the superclass unless PatchProxy reports the call as handled.
 */
package com.bytedance.mivezo.uikits.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;

/**
 * 搜索Tab中的text view。extend自{@link DmtTextView}
 */
public class SearchTabTextView extends DmtTextView {

  public static ChangeQuickRedirect patchRedirect;

  public SearchTabTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchTabTextView(Context context) {
    super(context);
  }

  @Override
  public void setSelected(boolean selected) {
    // selected is boxed as a Byte of 1 or 0 for the proxy argument array; when isSupported is set,
    // the super call is skipped and the selection state stays as it was.
    if (PatchProxy.proxy(
        new Object[] {new Byte(selected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12475).isSupported) {
      return;
    }
    super.setSelected(selected);
  }
}
