package com.ss.android.ugc.playerkit.simapicommon.caption;

public class BitrateItem {
}
