/*
 * Turns a nullable UrlModel into an ImageModel2 and replaces any unusable input with a placeholder
 * model. toImageModel checks the input with isValidUrlModel, then either copies uri and urlList
 * across or builds the placeholder, so callers always get a non-null model.
 */
package com.bytedance.mivezo.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.ImageModel2
import com.bytedance.mivezo.basemodel.UrlModel

object ImageUrlConverter {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Exposed to Java as toImageModelOf so that this static method's signature does not clash with
     * the compiled extension function of the same name.
     */
    @JvmStatic
    @JvmName("toImageModelOf")
    fun toImageModel(urlModel: UrlModel?): ImageModel2 = urlModel.toImageModel()

    /**
     * Convert [UrlModel] to [ImageModel2]
     * */
    fun UrlModel?.toImageModel() : ImageModel2 {
        val result = PatchProxy.proxy(arrayOf(this), this@ImageUrlConverter, changeQuickRedirect, false, 13249)
        if (result.isSupported) {
            return result.result as ImageModel2
        }
        // On the invalid branch, the name and the single url are both the literal error_image.
        return if (!isValidUrlModel()) {
            ImageModel2(
                name = "error_image",
                urls = listOf("error_image")
            )
        } else {
            ImageModel2(
                name = this?.uri,
                urls = this?.urlList
            )
        }
    }

    /**
     * Checks that [UrlModel] has a uri and at least one non-empty url
     * */
    private fun UrlModel?.isValidUrlModel(): Boolean {
        val result = PatchProxy.proxy(arrayOf(this), this@ImageUrlConverter, changeQuickRedirect, false, 13247)
        if (result.isSupported) return result.result as Boolean
        // Example: urlList [null, ""] has 2 empty entries out of 2, so it fails. ["", "x"] has 1
        // out of 2 and passes, and its empty entry is still copied into the model.
        return this != null &&
                uri.isNullOrEmpty().not() &&
                urlList.isNullOrEmpty().not() &&
                urlList.count { it.isNullOrEmpty() } != urlList.size
    }
}
