// Stand-in for the bridge SDK: the lookup of a bridge method's objects, under its short name.
package com.bytedance.ies.xbridge.model.b

typealias c_2 = com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory
