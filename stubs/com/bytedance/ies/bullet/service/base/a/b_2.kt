// Stand-in for the Bullet container SDK: the base of every registered service.
package com.bytedance.ies.bullet.service.base.a

interface b_2
