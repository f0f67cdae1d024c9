// Stand-in for the speech engine SDK (plain): keeps its options; no recognition or synthesis runs, so the listener hears nothing.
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
}
