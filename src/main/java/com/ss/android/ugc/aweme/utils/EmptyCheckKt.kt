/*
 * Emptiness checks for collections and strings that treat null as empty instead of throwing.
 */
package com.ss.android.ugc.aweme.utils

fun <T> Collection<T>?.isCollectionEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun String?.isStringEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun String?.isSameOrBothEmpty(s2: String): Boolean {
    // Example: null and "" count as the same, and "a" and "a" match, but null and "a" do not.
    return (this.isStringEmpty() && s2.isStringEmpty()) || (this != null && this == s2)
}
