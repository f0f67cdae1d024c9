/*
 * Makes each sync call build a KeySync through Syncable's default and records the returned handle
 * in a private SyncTracker; the override is final, so subclasses cannot skip the tracking.
 */
package com.bytedance.jedi.model.sync

import androidx.annotation.RestrictTo
import com.bytedance.jedi.model.datasource.DataSource
import com.bytedance.jedi.model.synchronizer.SyncHandle
import com.bytedance.jedi.model.synchronizer.SyncTracker
import com.bytedance.jedi.model.merge.MergeStrategy

abstract class AbstractKeySyncer : SyncSource(), Syncable, SyncHandle {
    private val tracker = SyncTracker()

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    final override fun <K, V, K1, V1> sync(
        from: DataSource<K, V>,
        to: DataSource<K1, V1>,
        mergeStrategy: MergeStrategy<K, V, K1, V1>
    ): SyncHandle = super<Syncable>.sync(from, to, mergeStrategy).also {
        tracker.add(it)
    }
}
