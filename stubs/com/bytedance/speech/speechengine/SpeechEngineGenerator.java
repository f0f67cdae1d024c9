// Stand-in for the speech engine SDK's factory (plain): hands out the one engine.
package com.bytedance.speech.speechengine;

import android.content.Context;

public final class SpeechEngineGenerator {
  private static final SpeechEngine ENGINE = new SpeechEngine();

  private SpeechEngineGenerator() {}

  public static SpeechEngine a() {
    return ENGINE;
  }

  public static SpeechEngine getInstance() {
    return ENGINE;
  }

  /** SDK set-up: nothing to set up in the stand-in */
  public static void a(Context context, String deviceId, String appId, String appVersion,
      String updateVersionCode, String settingsUrl, String collectUrl) {
  }
}
