// Stand-in for the settings SDK's annotation: the settings key of a class.
package com.bytedance.ies.abmock.settings

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SettingsKey(val key: String)
