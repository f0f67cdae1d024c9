/*
 * Registers named bridge handlers with the delegate's registry and records each one in a local map
 * keyed by name. The constructor takes the delegate from the given BridgeManager and builds a
 * WebBridge for the WebView. When that delegate is a WebViewDelegate, each name is also registered
 * on the WebBridge with one shared forwarding handler, which receives the set of those names.
 */
package com.bytedance.ies.web.jsbridge2;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.bytedance.ies.web.jsbridge.BridgeApi;
import com.bytedance.ies.web.jsbridge.TypeAdapter2;
import com.bytedance.ies.web.jsbridge.WebBridge;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class JsBridgeRegistry implements BridgeApi {
    private final Map<String, MethodHandler> handlers = new LinkedHashMap<String, MethodHandler>();
    /**
     * The constructor passes this set to the forwarding handler; each registration on the
     * WebBridge adds its name here.
     */
    private final Set<String> registeredNames = new CopyOnWriteArraySet<String>();
    private final BridgeManager host;
    private final BridgeDelegate bridge;
    private final WebBridge webBridge;
    @Nullable
    private final ForwardingHandler fallbackHandler;

    @Deprecated
    public WebBridge getWebBridge() {
        return webBridge;
    }

    public static JsBridgeRegistry create(WebView webView, BridgeManager bm) {
        return new JsBridgeRegistry(webView, bm);
    }

    @Deprecated
    public JsBridgeRegistry registerHandler(String name, final TypeAdapter2 adapter) {
        if (fallbackHandler != null) {
            webBridge.register(name, fallbackHandler);
            registeredNames.add(name);
        }
        IntValue handler = new IntValue(adapter);
        bridge.registry.register(name, handler);
        // A repeated name replaces the earlier handler, keeping its first insertion position.
        handlers.put(name,handler);
        return this;
    }

    private JsBridgeRegistry(WebView wv, BridgeManager wbs) {
        host = wbs;
        bridge = wbs.getDelegate();
        webBridge = WebBridge.create(wv).build();
        // calls arriving on the old bridge are forwarded when a WebView delegate is in use
        if (bridge instanceof WebViewDelegate) {
            fallbackHandler = new ForwardingHandler((WebViewDelegate) bridge, registeredNames);
        } else {
            fallbackHandler = null;
        }
    }

    @Deprecated
    public JsBridgeRegistry registerHandler(String name, final TypeAdapter2 adapter, AppForegroundListener foregroundListener) {
        if (fallbackHandler != null) {
            webBridge.register(name, fallbackHandler);
            registeredNames.add(name);
        }
        MethodHandler handler = new IntValue(adapter);
        // The listener is set before registration, so the registry receives an already configured
        // handler.
        handler.foregroundListener = foregroundListener;
        bridge.registry.register(name, handler);
        handlers.put(name,handler);
        return this;
    }
}
