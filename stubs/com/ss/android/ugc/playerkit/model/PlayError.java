// Stand-in for the video engine SDK's play error: the codes and text of one failed play.
package com.ss.android.ugc.playerkit.model;

public class PlayError {
  public String key;
  public int errorCode;
  public int internalCode;
  public int subCode;
  public String errorInfo;
  public int surfaceDiff;
  public boolean isRetry;
  public boolean hardwareDecode;

  public PlayError() {
  }

  public PlayError(String key, int errorCode, String errorInfo) {
    this.key = key;
    this.errorCode = errorCode;
    this.errorInfo = errorInfo;
  }

  @Override
  public String toString() {
    return "PlayError{key=" + key + ", errorCode=" + errorCode + ", internalCode=" + internalCode
        + ", subCode=" + subCode + ", errorInfo=" + errorInfo + "}";
  }
}
