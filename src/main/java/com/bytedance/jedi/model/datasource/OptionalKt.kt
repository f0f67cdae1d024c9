/*
 * Wraps a nullable value, mapping null to the shared empty Optional.
 */
package com.bytedance.jedi.model.datasource

fun <T> T?.ofNullable(): Optional<T> {
  return if (this == null) Optional.empty<T>() else Optional(this)
}
