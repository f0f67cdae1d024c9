// Stand-in for the Bullet resource loader's downloader.
package com.bytedance.ies.bullet.x_resloader_dep_downloader

import com.bytedance.ies.bullet.service.base.resourceloader.config.ResourceDownloader

class a_2 : ResourceDownloader
