/*
 * Gives any implementer a default sync that wraps the source, target and merge strategy in a
 * KeySync and returns the handle its build produces.
 */
package com.bytedance.jedi.model.sync

import com.bytedance.jedi.model.datasource.DataSource
import com.bytedance.jedi.model.synchronizer.KeySync
import com.bytedance.jedi.model.synchronizer.SyncHandle
import com.bytedance.jedi.model.merge.MergeStrategy

interface Syncable {
    fun <K, V, K1, V1> sync(
        from: DataSource<K, V>,
        to: DataSource<K1, V1>,
        mergeStrategy: MergeStrategy<K, V, K1, V1>
    ): SyncHandle = KeySync(from, to, mergeStrategy).build()
}
