// Stand-in for the speech engine SDK (plain): keeps its options; no recognition or synthesis runs.
// A test or the launcher plays the engine's part through deliver(...) / deliverText(...), which hand
// the current listener the messages a real engine would send (1001 start, 1201 partial text,
// 1204 final text, 1600 volume, 1002 stop, 1003 error).
package com.bytedance.speech.speechengine;

import java.util.HashMap;
import java.util.Map;

public class SpeechEngine {
  /** engine message listener */
  public interface a_2 {
    void a(int type, byte[] data, int len);
  }

  private final Map<String, Object> options = new HashMap<>();
  private long nextHandle = 1;
  private a_2 listener;

  public long createEngine() {
    return nextHandle++;
  }

  public int initEngine() {
    return 0;
  }

  public int initEngine(long handle) {
    return 0;
  }

  public int sendDirective(int directive, String data) {
    return 0;
  }

  public int sendDirective(long handle, int directive, String data) {
    return 0;
  }

  public void setOptionString(String key, String value) {
    options.put(key, value);
  }

  public void setOptionString(long handle, String key, String value) {
    options.put(key, value);
  }

  public void setOptionInt(String key, int value) {
    options.put(key, value);
  }

  public void setOptionInt(long handle, String key, int value) {
    options.put(key, value);
  }

  public void setOptionBoolean(String key, boolean value) {
    options.put(key, value);
  }

  public void setOptionBoolean(long handle, String key, boolean value) {
    options.put(key, value);
  }

  public void setListener(a_2 listener) {
    this.listener = listener;
  }

  /** Hands the listener one engine message; data is the message text (JSON for results). */
  public static void deliver(int type, String data) {
    a_2 current = SpeechEngineGenerator.a().listener;
    if (current != null) {
      byte[] bytes = data == null ? new byte[0] : data.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      current.a(type, bytes, bytes.length);
    }
  }

  /**
   * Plays a spoken query: engine start, some volume, the partial and final recognition result of
   * the given text, then engine stop.
   */
  public static void deliverText(String text) {
    String result;
    try {
      result = new org.json.JSONObject().put("result",
          new org.json.JSONArray().put(new org.json.JSONObject().put("text", text))).toString();
    } catch (org.json.JSONException e) {
      throw new IllegalStateException(e);
    }
    deliver(1001, "");
    deliver(1600, "0.5");
    deliver(1201, result);
    deliver(1204, result);
    deliver(1002, "");
  }
}
