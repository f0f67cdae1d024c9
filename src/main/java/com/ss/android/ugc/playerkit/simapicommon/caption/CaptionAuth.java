package com.ss.android.ugc.playerkit.simapicommon.caption;

import com.bytedance.mivezo.basemodel.PlayTokenAuth;
import com.ss.android.ugc.playerkit.simapicommon.model.CaptionConfig;

/**
 * Caption authorisation made from a video's play token, which it keeps.
 */
public class CaptionAuth extends CaptionConfig {
    private PlayTokenAuth tokenAuth;

    public PlayTokenAuth getTokenAuth() {
        return tokenAuth;
    }

    public void setTokenAuth(PlayTokenAuth tokenAuth) {
        this.tokenAuth = tokenAuth;
    }
}
