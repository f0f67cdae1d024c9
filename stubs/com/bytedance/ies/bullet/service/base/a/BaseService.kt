// Stand-in for the Bullet container SDK: the base of the services that kits look up.
package com.bytedance.ies.bullet.service.base.a

interface BaseService : b_2
