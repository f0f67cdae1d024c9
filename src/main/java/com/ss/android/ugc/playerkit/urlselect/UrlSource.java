package com.ss.android.ugc.playerkit.urlselect;

public class UrlSource {
}
