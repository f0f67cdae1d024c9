package com.ss.android.ugc.aweme.video.preload.api;

public class PreloadIntMapper {
}
