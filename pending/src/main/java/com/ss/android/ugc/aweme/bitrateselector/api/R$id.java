package com.ss.android.ugc.aweme.bitrateselector.api;

/**
 * View id constants; the private constructor prevents instances.
 */
final class id {
    public final static int icon = 2131362462;

    public final static int line1 = 2131362600;

    public final static int line3 = 2131362601;

    public final static int text = 2131363157;

    public final static int title = 2131363191;

    private id() {
    }
}
