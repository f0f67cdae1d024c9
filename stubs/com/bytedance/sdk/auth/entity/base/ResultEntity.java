// Stand-in for the sign-in SDK's result entity: the state the server reported for a call.
package com.bytedance.sdk.auth.entity.base;

public class ResultEntity {
    public int errorCode;
    public String detail;

    public boolean checkState() {
        return errorCode == 0;
    }

    public boolean checkExtraState() {
        return detail != null && !detail.isEmpty();
    }
}
