/*
 * User verification data, kept from shrinking by Keep; fields default to null, and
 * verificationType defaults to -1.
 */
package com.ss.android.ugc.aweme.utils

import androidx.annotation.Keep

import com.ss.android.ugc.aweme.base.model.UrlModel

@Keep
class UserVerify(val avatarThumb: UrlModel? = null, val customVerify: String? = null, val enterpriseVerifyReason: String? = null, val verificationType: Int? = -1, val weiboVerify: String? = null)
