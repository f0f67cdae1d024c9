// Stand-in for the Bullet resource loader's offline-package network: there is no package server.
package com.bytedance.ies.bullet.xresourceloader.geckox

import com.bytedance.ies.bullet.service.base.resourceloader.config.GeckoNetworkImpl

class b_2 : GeckoNetworkImpl
