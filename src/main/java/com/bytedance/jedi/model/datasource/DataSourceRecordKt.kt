package com.bytedance.jedi.model.datasource

import com.bytedance.jedi.model.trace.Point

/**
 * Registry key of a point: its class and hash code.
 */
fun Point<*>.key(): String {
  // Two points with equal class and hash code produce the same key.
  return "${this.javaClass}_${this.hashCode()}"
}

fun Point<*>.record(ds: IDataSource<*, *>) {
  DataSourceRegistry.register(key(), ds)
}
