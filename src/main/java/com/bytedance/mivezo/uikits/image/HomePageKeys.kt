/*
 * Supplies a fixed set of two home-page key strings through pageKeys.
 */
package com.bytedance.mivezo.uikits.image

object HomePageKeys {

    fun pageKeys(): Set<String> = setOf("home_page_sort", "home_page_album_cover")
}
