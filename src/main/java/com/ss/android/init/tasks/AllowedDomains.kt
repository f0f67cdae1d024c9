/*
 * Holds a fixed array of domain names and returns it on request.
 */
package com.ss.android.init.tasks

object AllowedDomains {

    private val domains: Array<String> = arrayOf(
        "media.example"
    )



    fun getDomains(): Array<String> {
        return domains
    }
}
