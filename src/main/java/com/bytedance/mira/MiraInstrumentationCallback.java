package com.bytedance.mira;

/** Callback around activity starts of plugins; this host starts no plugin activities. */
public interface MiraInstrumentationCallback {
}
