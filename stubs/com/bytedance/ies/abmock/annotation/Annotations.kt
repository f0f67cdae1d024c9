// Stand-in for the A/B test SDK's annotations: an experiment key on a class, and its value fields.
package com.bytedance.ies.abmock.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AbTestKey(val key: String, val localOnly: Boolean = false)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ExpValue(val isPrimary: Boolean = true, val localOnly: Boolean = false)

/** The experiment class has no default value to fall back on. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AbNoDefault
