package com.bytedance.ultraman.basemodel

/**
 * 带 data 的接口返回
 */
typealias BaseResponse<T> = BaseResponse2<T>
