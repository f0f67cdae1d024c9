package com.ss.android.ugc.aweme.player.sdk.model;

public interface ModelSource {
}
