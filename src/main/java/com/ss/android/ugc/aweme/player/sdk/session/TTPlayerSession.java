package com.ss.android.ugc.aweme.player.sdk.session;

public class TTPlayerSession {
}
