package com.ss.android.ugc.aweme.video.preload.api.stub;

public class PreloadConfigWrapper {
}
