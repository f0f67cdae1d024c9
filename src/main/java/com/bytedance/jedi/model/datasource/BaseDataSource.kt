package com.bytedance.jedi.model.datasource

import com.bytedance.jedi.model.trace.Point
import java.lang.ref.WeakReference

abstract class BaseDataSource<K, V>(point: Point<Pair<K, V>>) : IDataSource<K, V> {
  /**
   * Held weakly, so this data source does not keep its point alive.
   */
  private val pointRef = WeakReference(point)

  /**
   * Null once the point has been garbage collected, so callers must handle null.
   */
  final override val point: Point<Pair<K, V>>?
    get() = pointRef.get()
}
