package com.ss.android.ugc.aweme.video.preload;

public class l {
}
