// Stand-in for the Bullet container SDK's container info: the attached container, under the name the code uses.
package com.bytedance.ies.bullet.core.container

typealias ContainerInfo = BulletContainer
