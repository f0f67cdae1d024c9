/*
 * Registers a pair of converters for each supported value type: a reader that takes a value from a
 * Uri and a writer that puts it onto a Uri.Builder. Readers for typed values fetch the named query
 * parameter and parse it, giving null when it is absent or does not parse. Writers append a query
 * parameter and return the same builder so calls can chain. The UriTypes converters for authority
 * and path parts ignore the name and work on those URI components instead. Nothing is registered
 * until registerConverters runs.
 */
@file:JvmName("UriConverters")

package com.bytedance.ies.bullet.service.schema.uri

import android.net.Uri
import com.bytedance.ies.bullet.service.schema.convert.ConverterProvider
import com.bytedance.ies.bullet.service.schema.params.getQueryParameterSafely

fun registerConverters() {
    ConverterProvider.booleanConverters().run {
        register(Uri::class.java) { uri, name ->
            uri.getQueryParameterSafely(name)?.let {
                // Only the exact text "1" reads as true, so "true" reads as false, and a missing
                // parameter gives null rather than false.
                it == "1"
            }
        }
        // Writing 1 or 0 matches the reader above, so a Boolean survives a write followed by a
        // read.
        register(Uri.Builder::class.java) { builder, name, value: Boolean ->
            builder.appendQueryParameter(name, if (value) "1" else "0")
            builder
        }
    }
    ConverterProvider.intConverters().run {
        register(Uri::class.java) { uri, name ->
            uri.getQueryParameterSafely(name)?.toIntOrNull()
        }
        register(Uri.Builder::class.java) { builder, name, value: Int ->
            builder.appendQueryParameter(name, value.toString())
            builder
        }
    }
    ConverterProvider.longConverters().run {
        register(Uri::class.java) { uri, name ->
            uri.getQueryParameterSafely(name)?.toLongOrNull()
        }
        register(Uri.Builder::class.java) { builder, name, value: Long ->
            builder.appendQueryParameter(name, value.toString())
            builder
        }
    }
    ConverterProvider.floatConverters().run {
        register(Uri::class.java) { uri, name ->
            uri.getQueryParameterSafely(name)?.toFloatOrNull()
        }
        register(Uri.Builder::class.java) { builder, name, value: Float ->
            builder.appendQueryParameter(name, value.toString())
            builder
        }
    }
    ConverterProvider.doubleConverters().run {
        register(Uri::class.java) { uri, name ->
            uri.getQueryParameterSafely(name)?.toDoubleOrNull()
        }
        register(Uri.Builder::class.java) { builder, name, value: Double ->
            builder.appendQueryParameter(name, value.toString())
            builder
        }
    }
    ConverterProvider.stringConverters().run {
        register(Uri::class.java) { uri, name ->
            uri.getQueryParameterSafely(name)
        }
        // A null value appends nothing, so a later read of that name yields null.
        register(Uri.Builder::class.java) { builder, name, value: String? ->
            value?.let {
                builder.appendQueryParameter(name, it)
            }
            builder
        }
    }
    ConverterProvider.listConverters().run {
        register(Uri::class.java) { uri, name ->
            uri.getQueryParameterSafely(name)?.split(",")
        }
        register(Uri.Builder::class.java) { builder, name, value: List<String> ->
            builder.appendQueryParameter(name, value.joinToString(","))
            builder
        }
    }

    UriTypes.uriConverter.run {
        register(Uri::class.java) { uri, name ->
            uri.getQueryParameterSafely(name)?.let {
                Uri.parse(it)
            }
        }
        register(Uri.Builder::class.java) { builder, name, value ->
            builder.appendQueryParameter(name, value.toString())
            builder
        }
    }

    UriTypes.authorityConverter.run {
        // The name argument is ignored because these converters address a URI component rather
        // than a query parameter.
        register(Uri::class.java) { uri, _ ->
            uri.authority
        }
        register(Uri.Builder::class.java) { builder, _, value ->
            builder.authority(value)
            builder
        }
    }

    UriTypes.pathConverter.run {
        register(Uri::class.java) { uri, _ ->
            uri.path
        }
        register(Uri.Builder::class.java) { builder, _, value ->
            builder.path(value)
            builder
        }
    }

    UriTypes.pathSegmentsConverter.run {
        register(Uri::class.java) { uri, _ ->
            uri.pathSegments
        }
        register(Uri.Builder::class.java) { builder, _, value ->
            value.forEach {
                builder.appendPath(it)
            }
            builder
        }
    }

    UriTypes.firstSegmentConverter.run {
        register(Uri::class.java) { uri, _ ->
            uri.pathSegments?.firstOrNull()
        }
        // Puts the value in front of the existing path segments
        register(Uri.Builder::class.java) { builder, _, value ->
            builder.build().encodedPath?.takeIf {
                it.isNotEmpty() && it.startsWith("/")
            }?.substring(1).also {
                builder.path(value)
                if (!it.isNullOrEmpty()) {
                    builder.appendEncodedPath(it)
                }
            }
            builder
        }
    }

    UriTypes.lastSegmentConverter.run {
        register(Uri::class.java) { uri, _ ->
            uri.pathSegments?.lastOrNull()
        }
        register(Uri.Builder::class.java) { builder, _, value ->
            builder.appendPath(value)
            builder
        }
    }
}
