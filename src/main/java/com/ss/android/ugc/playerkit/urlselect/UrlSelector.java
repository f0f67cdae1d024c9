package com.ss.android.ugc.playerkit.urlselect;

public interface UrlSelector {
}
