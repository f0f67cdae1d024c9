// Stand-in for the utility SDK's message host: a screen that can show and take down a short message.
package com.bytedance.common.utility;

public interface MessageHost {
  void showMessage(int category, String tag);

  void showMessage(int category, String tag, int resCategory, int resTag);

  void dismissMessage();
}
