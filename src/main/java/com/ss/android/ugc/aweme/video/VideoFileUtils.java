package com.ss.android.ugc.aweme.video;

public class VideoFileUtils {
}
