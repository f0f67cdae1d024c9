// Stand-in for the hotfix SDK's entry point: no patch ever applies, so every call runs the method's own body.
package com.bytedance.hotfix;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber) {
        return new PatchProxyResult();
    }
}
