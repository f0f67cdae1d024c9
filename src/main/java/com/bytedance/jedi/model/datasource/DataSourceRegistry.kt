/*
 * Holds data sources in a shared registry under string keys, as record stores them.
 */
package com.bytedance.jedi.model.datasource

import com.bytedance.jedi.model.util.Registry

object DataSourceRegistry {
  private val entries = Registry<String, IDataSource<*, *>>()
  
  fun register(k: String, v: IDataSource<*, *>) {
    entries.put(k, v)
  }
}
