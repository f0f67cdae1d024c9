package com.ss.android.ugc.playerkit.simapicommon.caption;

/**
 * What the preload cache and the session store key a video by: its session key and cache key.
 */
public class SimModel {
    private String sessionKey;
    private String cacheKey;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
