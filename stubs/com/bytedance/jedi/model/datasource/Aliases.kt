// Stand-in for the data-layer SDK's short name of a data source.
package com.bytedance.jedi.model.datasource

typealias DataSource<K, V> = IDataSource<K, V>
