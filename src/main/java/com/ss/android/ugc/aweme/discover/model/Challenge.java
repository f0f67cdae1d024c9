/*
 * Challenge entry that Gson fills from the annotated keys, with a StructFieldAdapter as its wire
 * ADAPTER; Aweme holds a list of them under cha_list. Each setter only assigns its public field.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.StructFieldAdapter;
import java.io.Serializable;

public class Challenge implements Serializable {
    public static final ProtoAdapter<Challenge> ADAPTER = new StructFieldAdapter<>(Challenge.class);

    @SerializedName("cid")
    public String cid;

    @SerializedName("cha_name")
    public String challengeName;

    @SerializedName("schema")
    public String schema;

    /**
     * Plain int, so a missing type or sub_type key leaves 0 rather than null.
     */
    @SerializedName("type")
    public int type;

    @SerializedName("sub_type")
    public int subType;


    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
