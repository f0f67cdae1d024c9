// Stand-in for the Bullet container SDK: the engines a page can run on.
package com.bytedance.ies.bullet.service.base.h

enum class EngineType { WEB, LYNX, RN, UNKNOWN }
