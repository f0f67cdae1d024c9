// Stand-in for the Bullet container SDK: the base of its error values.
package com.bytedance.ies.bullet.service.base.error

open class BaseError
