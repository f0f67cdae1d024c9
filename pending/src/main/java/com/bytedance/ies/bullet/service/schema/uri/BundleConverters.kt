/*
 * Registers, for each of boolean, int, long, float, double and string, a reader that takes a value
 * out of a Bundle by key and a writer that puts one in, on the shared converters from
 * ConverterProvider. Every reader returns null when the key is absent, so callers can tell a
 * missing key apart from the Bundle's own default of false or zero. Every writer stores the value
 * and hands back the same Bundle. The run/also chain only orders the registrations, and the also
 * blocks ignore their receiver.
 */
@file:JvmName("BundleConverters")

package com.bytedance.ies.bullet.service.schema.uri

import android.os.Bundle
import com.bytedance.ies.bullet.service.schema.convert.ConverterProvider

/**
 * Registers how each value type is read from and written to a [Bundle].
 */
fun registerBundleConverters() {
    ConverterProvider.booleanConverter().run {
        // getString returns null when the stored value is not a String, so a real Boolean falls
        // through to getBoolean, while the string "true" yields false.
        registerConverter(
            Bundle::class.java,
            { bundle, key ->
                if (bundle.containsKey(key)) {
                    // A string value counts as true only when it is "1"
                    bundle.getString(key)?.let { it == "1" } ?: bundle.getBoolean(key)
                } else {
                    null
                }
            })
        // The value must be a Boolean or the cast throws ClassCastException.
        registerFunction(
            Bundle::class.java,
            { bundle, key, value ->
                bundle.putBoolean(key, value as Boolean)
                bundle
            })
    }.also {
        val intConverter = ConverterProvider.intConverter()
        intConverter.registerConverter(
            Bundle::class.java,
            { bundle, key ->
                if (bundle.containsKey(key)) {
                    // getInt returns 0 for a value of another type, so a stored string "5" reads
                    // as 0 here, unlike the long reader.
                    bundle.getInt(key)
                } else {
                    null
                }
            }
        )
        // Any Number is accepted and narrowed with toInt, so 3.9 is stored as 3 and a Long outside
        // the Int range wraps.
        intConverter.registerFunction(
            Bundle::class.java,
            { bundle, key, value ->
                bundle.putInt(key, (value as Number).toInt())
                bundle
            }
        )
    }.also {
        val longConverter = ConverterProvider.longConverter()
        longConverter.registerConverter(
            Bundle::class.java,
            { bundle, key ->
                if (bundle.containsKey(key)) {
                    // A numeric string is parsed, so "42" gives 42L. An unparseable "abc" falls to
                    // getLong, which gives 0 for a String entry.
                    bundle.getString(key)?.toLongOrNull() ?: bundle.getLong(key)
                } else {
                    null
                }
            }
        )
        longConverter.registerFunction(
            Bundle::class.java,
            { bundle, key, value ->
                bundle.putLong(key, (value as Number).toLong())
                bundle
            }
        )
    }.also {
        val floatConverter = ConverterProvider.floatConverter()
        floatConverter.registerConverter(
            Bundle::class.java,
            { bundle, key ->
                if (bundle.containsKey(key)) {
                    bundle.getFloat(key)
                } else {
                    null
                }
            }
        )
        floatConverter.registerFunction(
            Bundle::class.java,
            { bundle, key, value ->
                bundle.putFloat(key, (value as Number).toFloat())
                bundle
            }
        )
    }.also {
        val doubleConverter = ConverterProvider.doubleConverter()
        doubleConverter.registerConverter(
            Bundle::class.java,
            { bundle, key ->
                if (bundle.containsKey(key)) {
                    bundle.getDouble(key)
                } else {
                    null
                }
            }
        )
        doubleConverter.registerFunction(
            Bundle::class.java,
            { bundle, key, value ->
                bundle.putDouble(key, (value as Number).toDouble())
                bundle
            }
        )
    }.also {
        val strConverter = ConverterProvider.stringConverter()
        strConverter.registerConverter(
            Bundle::class.java,
            { bundle, key ->
                if (bundle.containsKey(key)) {
                    bundle.getString(key)
                } else {
                    null
                }
            }
        )
        // A null value is stored under the key, and the reader then returns null, just as for an
        // absent key.
        strConverter.registerFunction(
            Bundle::class.java,
            { bundle, key, value ->
                bundle.putString(key, value as String?)
                bundle
            }
        )
    }
}
