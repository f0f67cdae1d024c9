/*
 * Builds the phone-login agreement sentence: a prompt, then privacy and service titles joined by
 * an "and" string, with both titles in the brand color and clickable.
 */
package com.bytedance.ultraman.account.phone

import android.text.Spannable
import com.bytedance.ultraman.account.R
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getStringById

object AgreementTextProvider {

    fun buildAgreementText(): Spannable {
        val servicePrompt = getStringById(R.string.account_phone_service_prompt_two)
        // Every segment keeps its default leading space, so the text reads prompt, space, privacy
        // title, space, and-word, space, service title.
        val spanStringBuilder = SpanStringBuilder(servicePrompt)
            .addSpan(
                UrlSpan(getColorById(R.color.common_primary_brand_color), getStringById(R.string.privacy_title),
                    "https://static.example/privacy.html")
            )
            .addSpan(PlainTextSpan(getStringById(R.string.account_and)))
            .addSpan(
                UrlSpan(getColorById(R.color.common_primary_brand_color), getStringById(R.string.service_title),
                    "https://static.example/service.html")
            )
        return spanStringBuilder.build()
    }
}
