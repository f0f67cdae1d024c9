package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep

/**
 * author 认证类型
 */
@Keep
object KyAuthorVerifyType {
    //未认证
    const val NoVerify = 0

    //个人认证
    const val IndividualVerify = 1

    //企业认证
    const val EnterpriseVerify = 2
}
