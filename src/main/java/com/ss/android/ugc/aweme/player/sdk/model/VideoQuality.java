package com.ss.android.ugc.aweme.player.sdk.model;

public enum VideoQuality {
}
