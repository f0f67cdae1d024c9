// Stand-in for the Bullet container SDK: where a part of the container looks up its services.
package com.bytedance.ies.bullet.service.context

interface ServiceContext
