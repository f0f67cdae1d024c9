// Stand-in for the deep-link SDK's host callback: whether the user has accepted the privacy terms.
package com.bytedance.ug.sdk.deeplink.callback;

public interface CallBackForHost {
  boolean isConfirmedPrivacy();
}
