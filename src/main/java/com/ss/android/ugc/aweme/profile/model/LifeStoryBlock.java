/*
 * Two block flags mapped from life_story_blocked and life_story_block, both false when missing.
 * The class also exposes a Wire adapter.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class LifeStoryBlock implements Serializable {

    public static final ProtoAdapter<LifeStoryBlock> adapter = new ProtobufLifeStoryBlockStructV2Adapter();
    @SerializedName("life_story_blocked")
    boolean lifeStoryBlocked;
    @SerializedName("life_story_block")
    boolean lifeStoryBlock;


}
