package com.bytedance.jedi.model.datasource

/**
 * Holder of a value that may be absent.
 */

class Optional<out T> constructor(element: Any) {
  private val value = element
  /**
   * Absence is identity with the EMPTY sentinel, so a wrapped value never reads as absent.
   */
  fun get(): T? = if (this == EMPTY) null else value as T
  companion object {
    private val EMPTY = Optional<Any>(Any())
    fun <T> empty(): Optional<T> {
      return EMPTY as Optional<T>
    }
  }
}
