/*
 * Builds ModelFactory objects: create first lets a hotfix patch installed in changeQuickRedirect
 * supply the object through PatchProxy, passing urlStr only to that proxy, and otherwise returns a
 * new instance. An unpatched instance reports isValid as false and returns a null result.
 */
package com.bytedance.mivezo.basemodel;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ultraman.basemodel.RequestResult;

public class ModelFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ModelFactory create(String urlStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlStr}, null, changeQuickRedirect, true, 488);
        if (proxy.isSupported) {
            return (ModelFactory) proxy.result;
        }
        return new ModelFactory();
    }

    public boolean isValid() {
        return false;
    }

    public RequestResult getResult() {
        return null;
    }
}
