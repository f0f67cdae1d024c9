/*
 * Callback base whose results are typed as TokenResponse; it adds nothing to SdkCallback.
 */
package com.bytedance.sdk.auth.api.handler;

import com.bytedance.sdk.auth.SdkCallback;
import com.bytedance.sdk.auth.api.model.TokenResponse;

public abstract class BaseErrorHandler extends SdkCallback<TokenResponse> {
}
