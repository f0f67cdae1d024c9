// Stand-in for the update SDK's status listener: check result, and download start, progress and result.
package com.ss.android.update;

public interface j {
    /** Check result: 1 a newer version is out, -2 up to date, -1 the check failed. */
    void a(int status);

    void b(boolean isPre);

    /** Download starts: its size and etag. */
    void a(int size, String etag, boolean isPre);

    /** Download ended. */
    void a(boolean isSuccess, boolean isPre);

    /** Download progress in bytes. */
    void a(int current, int total, boolean isPre);
}
