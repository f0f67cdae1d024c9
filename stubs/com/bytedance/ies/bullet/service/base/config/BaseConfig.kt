// Stand-in for the Bullet container SDK: the base of a kit setting.
package com.bytedance.ies.bullet.service.base.config

open class BaseConfig
