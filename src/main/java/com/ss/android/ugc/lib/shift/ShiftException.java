package com.ss.android.ugc.lib.shift;

/**
 * 变速异常
 */
public class ShiftException extends Exception {
  /**
   * Lets callers branch on the code without parsing the message.
   */
  private final int code;

  /**
   * 获取变速异常码
   *
   * @return 变速异常码
   */
  public int getCode() {
    return code;
  }

  /**
   * 构造函数
   *
   * @param code 变速异常码
   * @param detailMessage 异常信息
   */
  public ShiftException(int code, String detailMessage) {
    super(detailMessage);
    this.code = code;
  }
}
