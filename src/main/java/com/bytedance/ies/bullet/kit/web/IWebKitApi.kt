package com.bytedance.ies.bullet.kit.web

import com.bytedance.ies.bullet.core.kit.IKit
import com.bytedance.ies.bullet.core.kit.IKitApi

/**
 * The web kit's API.
 */
interface IWebKitApi : IKitApi<IKit>
