/*
 * Checks each requested permission first and asks the system only when at least one is missing.
 * For a FragmentActivity, a headless RequestFragment carries the permissions and listener, issues
 * the request when it is created, forwards the result that matches REQUEST_CODE and then removes
 * itself. Any other Activity gets a direct ActivityCompat request.
 */
package com.ss.android.ugc.aweme.j;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 申请运行时权限并回调各权限的授予结果
 */
public final class b_2 {
    private static final int REQUEST_CODE = 0x5e;
    private static final String FRAGMENT_TAG = "permission_request";

    private b_2() {
    }

    /**
     * 权限申请结果
     */
    public interface b_3 {
        void a(String[] permissions, int[] grantResults);
    }

    public static void a(Activity activity, String[] permissions, b_3 listener) {
        // A null activity or permissions array returns at once and the listener is never called.
        if (activity == null || permissions == null) {
            return;
        }
        // An empty permissions array leaves allGranted true, so the listener receives two empty
        // arrays straight away.
        int[] current = currentResults(activity, permissions);
        boolean allGranted = true;
        for (int result : current) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            if (listener != null) {
                listener.a(permissions, current);
            }
            return;
        }
        if (activity instanceof FragmentActivity) {
            // The fields are set before the fragment is added so that its onCreate finds them;
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.listener = listener;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // A plain activity gets the result in its own onRequestPermissionsResult; the listener
            // hears the state before the request.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            if (listener != null) {
                listener.a(permissions, current);
            }
        }
    }

    private static int[] currentResults(Activity activity, String[] permissions) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
        }
        return results;
    }

    /**
     * 不带界面的 fragment：发起申请，收到结果后回调并移除自己
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        b_3 listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated after a configuration change without its request: nothing to do.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Requesting through the fragment routes the result to its own
            // onRequestPermissionsResult rather than to the activity's.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Results carrying another request code belong to other requests and are ignored, and
            // the fragment stays attached.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (listener != null) {
                // Reports the array the system passes back, not the field, and then removes the
                // fragment so that a later request adds a fresh one.
                listener.a(permissions, grantResults);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
