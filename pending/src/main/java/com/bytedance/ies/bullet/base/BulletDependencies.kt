/*
 * Declares the inputs a host supplies to set up the library: app info, a schema provider, resource
 * loader, network, monitor, storage and diagnose settings, and optional ad support.
 */
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.app.AppInfo
import com.bytedance.ies.bullet.service.base.AdDependency
import com.bytedance.ies.bullet.service.base.BulletOptions
import com.bytedance.ies.bullet.service.base.NetworkConfig
import com.bytedance.ies.bullet.service.base.StorageConfig
import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseConfig
import com.bytedance.ies.bullet.service.base.monitor.MonitorConfig
import com.bytedance.ies.bullet.service.base.resourceloader.config.StringValue
import com.bytedance.ies.bullet.service.schema.SchemaProvider

interface BulletDependencies {

    /**
     * application info
     */
    val appInfo: AppInfo

    val schemaProvider: SchemaProvider

    val resourceLoaderConfig: StringValue

    val options: BulletOptions

    val networkConfig: NetworkConfig

    val monitorConfig: MonitorConfig

    val storageConfig: StorageConfig

    val adDependency: AdDependency?

    /**
     * diagnose config
     */
    val diagnoseConfig: DiagnoseConfig

    /**
     * Base for implementers that need no ad support: it fixes adDependency to null, so only the
     * other members must be overridden.
     */
    abstract class DependenciesBase: BulletDependencies {
        override val adDependency: AdDependency? = null
    }
}
