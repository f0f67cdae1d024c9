/*
 * Model of a bonus author that can be read from JSON through Gson and from protobuf through
 * ADAPTER. It holds an id, a name and three sizes of avatar image.
 */
package com.ss.android.ugc.aweme.feed.model.live.tc;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.live.ImageModel;

import java.io.Serializable;

@Keep
public class BonusAuthor implements Serializable {
    /**
     * Protobuf codec; it sends the three avatars as UrlModel under tags 3 to 5.
     */
    public static final ProtoAdapter<BonusAuthor> ADAPTER = new ProtobufBonusAuthorV2Adapter();

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar_larger")
    public ImageModel avatarLarge;
    @SerializedName("avatar_thumb")
    public ImageModel avatarThumb;
    @SerializedName("avatar_medium")
    public ImageModel avatarMedium;
}
