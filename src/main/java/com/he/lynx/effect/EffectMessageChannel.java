/*
 * Forwards message-center messages to native code through a single static listener; adding a
 * listener replaces the previous one, and the other methods act on the message center.
 */
package com.he.lynx.effect;

import com.bef.effectsdk.message.MessageCenter;

public class EffectMessageChannel {
  /**
   * Only one listener is registered at a time, and it carries the newest callback pointer.
   */
  static private MessageCenter.Listener listener;
  static public void destroy() {
    MessageCenter.destroy();
  }
  static public void removeListener() {
    MessageCenter.removeListener(listener);
  }

  static public void addListener(final long callback_wrapper_ptr) {
    if (listener != null) {
      MessageCenter.removeListener(listener);
    }
    listener = new MessageCenter.Listener() {
      @Override
      public void onMessageReceived(final int what, final int arg1, final int arg2, final String body) {
        EffectMessageChannel.onStickerMessageReceived(callback_wrapper_ptr, what, arg1, arg2, body);
      }
    };
    MessageCenter.addListener(listener);
  }

  public static native void onStickerMessageReceived(long callback_wrapper_ptr, int what, int arg1, int arg2, String body);
}
