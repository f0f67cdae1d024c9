package com.ss.android.ugc.aweme.video.simplayer.tt;

/**
 * The TT sim player service as its initializer registers it.
 */
public class TTSimPlayerService extends TTSimPlayerServiceImpl {
}
