// Stand-in for the bridge SDK: the namespace a container's methods are registered under.
package com.bytedance.ies.xbridge.namespace

class BridgeNamespace(val namespace: String)
