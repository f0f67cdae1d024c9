/*
 * Base for builders that work through a held Uri.Builder, which it passes to ConverterBuilderBase
 * and reads back by class.
 */
package com.bytedance.ies.bullet.service.schema.uri

import android.net.Uri
import com.bytedance.ies.bullet.service.schema.convert.BuilderSource
import com.bytedance.ies.bullet.service.schema.convert.ConverterBuilderBase

abstract class UriBuilderBase<T : UriBuilderBase<T, S>, S : BuilderSource>(
        uriBuilder: Uri.Builder
) : ConverterBuilderBase<T, S, Uri.Builder>(uriBuilder) {
    /**
     * Fetches the held value by asking for the Uri.Builder class.
     */
    open fun asUriBuilder() : Uri.Builder = get(Uri.Builder::class.java)
}
