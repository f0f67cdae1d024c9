// Stand-in for the base API SDK's response envelope: status code and message of a server reply.
package com.ss.android.ugc.aweme.base.api;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BaseResponse implements Serializable {
    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("status_msg")
    public String statusMsg;
}
