/*
 * Callback base whose results are typed as ExtendedResponse; it adds nothing to SdkCallback.
 */
package com.bytedance.sdk.auth.api.handler;

import com.bytedance.sdk.auth.SdkCallback;
import com.bytedance.sdk.auth.api.model.ExtendedResponse;

public abstract class BaseDataHandler extends SdkCallback<ExtendedResponse> {
}
