/*
 * Lists the three ways a bitrate selector can choose; the config builder defaults to SHIFT.
 */
package com.ss.android.ugc.aweme.bitrateselector.api;

public enum SelectionMode {
  SHIFT, INTELLIGENT, LOWEST
}
