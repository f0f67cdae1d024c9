package com.bytedance.sdk.auth.api.response

/**
 * The readable name of the sign-in SDK's response.
 */
typealias ApiResponse<T> = d_2<T>
