package com.ss.android.ugc.aweme.player.sdk.adapter;

public class PlayerImpl {
}
