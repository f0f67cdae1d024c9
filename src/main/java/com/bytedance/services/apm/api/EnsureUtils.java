/*
 * Sends reports of code paths that should never run to one handler registered through setEnsure.
 * While no handler is set, every reportNotReachable call returns without doing anything.
 */
package com.bytedance.services.apm.api;

public class EnsureUtils {
    private static IEnsure ensure;

    public static IEnsure getEnsure() {
        return ensure;
    }

    public static void setEnsure(IEnsure iEnsure) {
        ensure = iEnsure;
    }

    public static void reportNotReachable(String message) {
        // Reading the field once into a local means the null check and the call use the same
        // handler, even if setEnsure changes it in between.
        IEnsure iEnsure = ensure;
        if (iEnsure == null) {
            return;
        }
        iEnsure.ensureNotReachHere(message);
    }

    public static void reportNotReachable(Throwable throwable) {
        IEnsure iEnsure = ensure;
        if (iEnsure == null) {
            return;
        }
        iEnsure.ensureNotReachHere(throwable);
    }

    public static void reportNotReachable(Throwable throwable, String message) {
        IEnsure iEnsure = ensure;
        if (iEnsure == null) {
            return;
        }
        iEnsure.ensureNotReachHere(throwable, message);
    }
}
