package com.ss.android.ugc.playerkit.urlselect;

/**
 * The URL a chain chose and its index in the request's URLs (-1 when it is not one of them).
 */
public class SelectedUrl {
    public final String url;
    public final int index;

    public SelectedUrl(String url, int index) {
        this.url = url;
        this.index = index;
    }
}
