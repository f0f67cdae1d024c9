// Stand-in for the Bullet container SDK's log levels.
package com.bytedance.ies.bullet.service.base.a

enum class LogLevel { V, D, I, W, E }
