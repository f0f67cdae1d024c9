/*
 * Prints prefixed log lines to standard output only while the configuration manager enables
 * logging.
 */
package com.bytedance.ies.abmock

object AbMockLogger {
    @JvmStatic
    fun log(content: String) {
        if (ConfigurationManager.getInstance().isLogEnabled) {
            println("@=>abmock  $content")
        }
    }
}
