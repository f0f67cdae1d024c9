/*
 * A user model read by Gson under the keys "uid" and "nickname", with a Wire adapter that is a
 * StructFieldAdapter built from this class.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class User implements Serializable {
    public static final ProtoAdapter<User> ADAPTER = new StructFieldAdapter<>(User.class);

    @SerializedName("uid")
    public String uid;

    @SerializedName("nickname")
    public String nickname;


    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }
}
