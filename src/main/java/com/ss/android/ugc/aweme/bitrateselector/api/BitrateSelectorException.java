/*
 * A checked exception carrying a numeric error code alongside its message, read back through
 * getCode().
 */
package com.ss.android.ugc.aweme.bitrateselector.api;

public class BitrateSelectorException extends Exception {

  private final int code;

  public int getCode() {
    return this.code;
  }

  public BitrateSelectorException(int code, String msg) {
    super(msg);
    this.code = code;
  }
}
