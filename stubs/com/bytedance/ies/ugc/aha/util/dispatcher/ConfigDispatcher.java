// Stand-in for the app-helper SDK's config dispatcher (plain).
package com.bytedance.ies.ugc.aha.util.dispatcher;

public class ConfigDispatcher {
}
