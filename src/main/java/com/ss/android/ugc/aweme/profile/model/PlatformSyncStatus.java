/*
 * Sync state for one external platform, Gson-mapped and Wire-encodable. Only platformName has a
 * getter; nickname and fullSynced are package-private.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class PlatformSyncStatus implements Serializable {

    public static final ProtoAdapter<PlatformSyncStatus> adapter = new ProtobufPlatformSyncStatusStructV2Adapter();
    @SerializedName("platform_name")
    String platformName;
    @SerializedName("nickname")
    String nickname;
    @SerializedName("full_synced")
    boolean fullSynced;

    public String getPlatformName() {
        return this.platformName;
    }
}
