/*
 * Base activity that reports pause and resume to a tracking service fetched from ServiceManager,
 * and sends stop and permission results through extra steps. onCreate must run first, because it
 * stores the service and the short class name that onResume reports together with hashCode(). Each
 * method first calls PatchProxy.proxy with the static changeQuickRedirect and its own index, and
 * skips its whole body when the result isSupported. onStop goes through the static
 * dispatchPreDraw, which runs the superclass onStop via onStopSuper and may then force a pre-draw
 * pass.
 */
package com.bytedance.ultraman.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.bytedance.ultraman.applog.IBdtrackerService;
import com.ss.android.common.app.permission.PermissionsManager;

public abstract class BaseActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IBdtrackerService bdtrackerService;
    private String className;

    /**
     * Subclasses can return false here to stop both the pause and the resume reports for that
     * activity.
     */
    public boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 402).isSupported) {
            super.onCreate(bundle);
            this.bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
            this.className = getComponentName().getShortClassName();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 407).isSupported) {
            super.onPause();
            // The service stays null if onCreate was skipped or ServiceManager gave null, and in
            // that case nothing is reported.
            if (this.bdtrackerService != null && isTrackingEnabled()) {
                this.bdtrackerService.onActivityPaused();
            }
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 403).isSupported) {
            super.onResume();
            if (this.bdtrackerService != null && isTrackingEnabled()) {
                this.bdtrackerService.onActivityResume(this.className, hashCode());
            }
        }
    }

    public static void dispatchPreDraw(BaseActivity baseActivity) {
        if (!PatchProxy.proxy(new Object[]{baseActivity}, null, changeQuickRedirect, true, 404).isSupported) {
            // A static method cannot call super.onStop, so onStopSuper does it for the given
            // instance.
            baseActivity.onStopSuper();
            // Force a pre-draw pass after stopping while the transition crash optimizer is active
            if (!(EnterTransitionCrashOptimizer.getContext() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
                try {
                    // Any Throwable from the view tree is swallowed, so the stop always completes
                    // without raising from this pass.
                    baseActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public void onStopSuper() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 405).isSupported) {
            super.onStop();
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 401).isSupported) {
            dispatchPreDraw(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 406).isSupported) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Shifting right by 16 and masking keeps the upper 16 bits of the code. Only codes
            // whose upper bits are zero reach PermissionsManager: for example, 100 >> 16 is 0, so
            // a request code of 100 is forwarded.
            if (((requestCode >> 16) & 65535) == 0) {
                PermissionsManager.getInstance().notifyPermissionsChange(this, permissions, grantResults);
            }
        }
    }
}
