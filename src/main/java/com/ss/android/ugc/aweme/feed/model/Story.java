/*
 * Wraps one Aweme with an unread flag. clone and copy both return a new Story that points at the
 * same Aweme.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class Story implements Serializable, Cloneable {
    @SerializedName("story")
    Aweme story;

    @SerializedName("unread")
    boolean unread;

    public static final ProtoAdapter<Story> ADAPTER =  new ProtobufStoryStructV2Adapter();

    /**
     * Overrides Object.clone through copy rather than super.clone, so this body never throws
     * CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException{
        return copy();
    }

    public Story copy() {
        // Shallow: the new Story shares the same Aweme object, so changes to that Aweme show
        // through both copies.
        return new Story(this.story,this.unread);
    }


    public String toString() {
        return "StoryStruct(story=" + this.story + ", unread=" + this.unread + ")";
    }

    /**
     * Leaves story null and unread false; Gson can use it to build instances.
     */
    public Story() {
    }

    public Story(Aweme story, boolean unread) {
        this.story = story;
        this.unread = unread;
    }
}
