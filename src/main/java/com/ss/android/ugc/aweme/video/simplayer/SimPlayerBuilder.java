package com.ss.android.ugc.aweme.video.simplayer;

public class SimPlayerBuilder {
}
