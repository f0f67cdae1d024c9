// Stand-in for the sign-in SDK's query callback: results typed as SimpleResponse.
package com.bytedance.sdk.auth.api.handler;

import com.bytedance.sdk.auth.SdkCallback;
import com.bytedance.sdk.auth.api.model.SimpleResponse;

public abstract class BaseQueryHandler extends SdkCallback<SimpleResponse> {
}
