/*
 * Implements the interface com.bytedance.kit.nglynx.b.a_2, relying only on its default members.
 */
package com.bytedance.mivezo.crossplatform.bullet.ky

class NgLynxKitAdapter : com.bytedance.kit.nglynx.b.a_2
