/*
 * Carries an auth string and an expiry that Gson reads from the keys auth and expire_at; its Wire
 * adapter is a StructFieldAdapter for this class.
 */
package com.ss.android.ugc.aweme.feed.model.video;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

/**
 * Token that authorises playback of a protected video (Video.token_auth).
 */
public class PlayTokenAuth implements Serializable {
    public static final ProtoAdapter<PlayTokenAuth> ADAPTER = new StructFieldAdapter<>(PlayTokenAuth.class);

    @SerializedName("auth")
    public String auth;

    /**
     * A boxed Long, so it stays null when the JSON omits expire_at.
     */
    @SerializedName("expire_at")
    public Long expireAt;
}
