/*
 * Extension functions that read and write named fields on a CommonModelHost by delegating to
 * CommonModelHelper.
 */
package com.ss.android.ugc.aweme

fun <R> CommonModelHost.get(fieldName: String): R? =
    CommonModelHelper.find(this, fieldName)

fun CommonModelHost.set(fieldName: String, value: Any?) {
    CommonModelHelper.putValue(this, fieldName, value)
}
