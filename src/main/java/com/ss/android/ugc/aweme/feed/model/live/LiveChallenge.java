/*
 * Maps a challenge record read from JSON onto the Challenge model that is used elsewhere.
 * toChallenge builds a new object each time it is called and never changes this one.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.IdFieldAnnotation;
import com.ss.android.ugc.aweme.discover.model.Challenge;

public class LiveChallenge {
  @SerializedName("cha_name")
  private String challengeName;

  @SerializedName("cid")
  @IdFieldAnnotation
  private String cid;

  @SerializedName("is_commerce")
  private boolean isCommerce;

  @SerializedName("type")
  private int type;

  @SerializedName("sub_type")
  private int subType;

  @SerializedName("schema")
  private String schema;

  /**
   * Copies cid, name, schema, type and subType onto a new Challenge; isCommerce is kept only on
   * this object.
   */
  public Challenge toChallenge() {
    Challenge challenge = new Challenge();
    challenge.setCid(cid);
    challenge.setChallengeName(challengeName);
    challenge.setSchema(schema);
    challenge.setType(type);
    challenge.setSubType(subType);

    return challenge;
  }
}
