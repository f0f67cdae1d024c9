package com.ss.android.ugc.aweme.video.simplayer;

public interface ISimPlayerService {
}
