/*
 * Carries a mentioned user's uid, secUid and nickname, readable from JSON through Gson and
 * passable between Android components as a Parcelable.
 */
package com.ss.android.ugc.aweme.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskMentionedUser implements Parcelable, Serializable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of the
     * given size.
     */
    public static final Creator<TaskMentionedUser> CREATOR = new Creator<TaskMentionedUser>() {
        public TaskMentionedUser createFromParcel(Parcel parcel) {
            return new TaskMentionedUser(parcel);
        }

        public TaskMentionedUser[] newArray(int i) {
            return new TaskMentionedUser[i];
        }
    };
    /**
     * The no-argument constructor lets these initial values stand when Gson finds no matching key:
     * nickname stays null while both IDs start empty.
     */
    @SerializedName("nickname")
    private String nickname = null;
    @SerializedName("sec_uid")
    private String secUid = "";
    @SerializedName("uid")
    private String uid = "";

    public TaskMentionedUser() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them (uid, secUid, nickname);
     * changing one order without the other would swap values across fields.
     */
    protected TaskMentionedUser(Parcel parcel) {
        this.uid = parcel.readString();
        this.secUid = parcel.readString();
        this.nickname = parcel.readString();
    }

    /**
     * The flags argument is ignored; any null field is written as null and comes back as null,
     * replacing the empty-string defaults.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.uid);
        parcel.writeString(this.secUid);
        parcel.writeString(this.nickname);
    }
}
