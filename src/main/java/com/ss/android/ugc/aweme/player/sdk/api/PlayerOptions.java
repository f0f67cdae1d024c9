package com.ss.android.ugc.aweme.player.sdk.api;

public class PlayerOptions {
}
