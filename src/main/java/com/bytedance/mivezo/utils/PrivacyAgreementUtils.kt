/*
 * Stores the privacy consent flag as a boolean in KevaRepos.kyRepo, and isAgreed reads false until
 * saveAgreed has run.
 */
package com.bytedance.mivezo.utils

/**
 * 用户是否同意了隐私协议，存在本地
 */
object PrivacyAgreementUtils {
    private const val KEY_PRIVACY_AGREED = "privacy_agreed"

    @JvmStatic
    fun saveAgreed(agreed: Boolean) {
        KevaRepos.kyRepo.storeBoolean(KEY_PRIVACY_AGREED, agreed)
    }

    @JvmStatic
    fun isAgreed(): Boolean = KevaRepos.kyRepo.getBoolean(KEY_PRIVACY_AGREED, false)
}
