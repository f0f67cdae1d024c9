// Stand-in for the hotfix SDK's redirect: a patch would implement it. No patch ships, so no class does.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
