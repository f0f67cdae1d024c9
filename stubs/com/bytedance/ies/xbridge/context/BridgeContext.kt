// Stand-in for the bridge SDK: the name of the context (page) a method runs in.
package com.bytedance.ies.xbridge.context

class BridgeContext(val contextName: String)
