package com.bytedance.ies.bullet.kit.lynx

import com.bytedance.ies.bullet.core.kit.IKit
import com.bytedance.ies.bullet.core.kit.IKitApi

/**
 * The Lynx kit's API.
 */
interface ILynxKitApi : IKitApi<IKit>
