package com.ss.android.ugc.playerkit.simapicommon.caption;

import com.bytedance.mivezo.basemodel.PlayTokenAuth;
import com.ss.android.ugc.playerkit.simapicommon.model.CaptionConfig;

/**
 * The token authorisation of a play request, with the play token it came from.
 */
public class TokenAuthInfo extends CaptionConfig {
    private PlayTokenAuth playTokenAuth;

    public PlayTokenAuth getPlayTokenAuth() {
        return playTokenAuth;
    }

    public void setPlayTokenAuth(PlayTokenAuth playTokenAuth) {
        this.playTokenAuth = playTokenAuth;
    }
}
