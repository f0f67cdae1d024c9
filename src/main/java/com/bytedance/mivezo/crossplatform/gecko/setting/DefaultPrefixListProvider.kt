/*
 * Holds the fallback prefix list, which is always an empty list.
 */
package com.bytedance.mivezo.crossplatform.gecko.setting

class DefaultPrefixListProvider {
    fun getDefaultPrefixList(): List<String> = listOf()
}
