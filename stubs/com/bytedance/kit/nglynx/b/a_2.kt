// Stand-in for the Lynx kit: the host's adapter of the kit (nothing to adapt by default).
package com.bytedance.kit.nglynx.b

interface a_2
