// Stand-in for the Bullet container SDK: the key of the web kit's global settings service.
package com.bytedance.ies.bullet.kit.web.c

interface b_2 : com.bytedance.ies.bullet.service.base.a.b_2
