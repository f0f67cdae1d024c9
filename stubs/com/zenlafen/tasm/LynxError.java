// Stand-in for the Lynx engine's error.
package com.zenlafen.tasm;

public class LynxError {
    private final int errorCode;
    private final String msg;

    public LynxError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() { return errorCode; }
    public String getMsg() { return msg; }

    @Override
    public String toString() {
        return "LynxError{code=" + errorCode + ", msg=" + msg + "}";
    }
}
