// Stand-in for the hotfix SDK's result: whether a patch took the call, and what it returned.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
