package com.ss.android.ugc.playerkit.simapicommon.caption;

public class TokenAuthInfo {
}
