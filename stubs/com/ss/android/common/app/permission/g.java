// Stand-in for the permission helper's result callback: a() when every permission is granted, a(permission) for one that is denied.
package com.ss.android.common.app.permission;

public interface g {
    void a();

    void a(String permission);
}
