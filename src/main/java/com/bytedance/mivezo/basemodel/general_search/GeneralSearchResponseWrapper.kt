/*
 * Binds the generic BaseResponse2 envelope to a nullable GeneralSearchResponseData payload.
 */
package com.bytedance.mivezo.basemodel.general_search

import com.bytedance.ultraman.basemodel.BaseResponse2

class GeneralSearchResponseWrapper: BaseResponse2<GeneralSearchResponseData?>()
