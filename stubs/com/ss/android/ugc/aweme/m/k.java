// Stand-in for the thread-pool kit's pool kinds.
package com.ss.android.ugc.aweme.m;

public enum k {
    FIXED,
    CACHED,
    SERIAL,
    SCHEDULED
}
