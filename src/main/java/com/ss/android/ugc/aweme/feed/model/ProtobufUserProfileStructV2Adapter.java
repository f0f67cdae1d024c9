/*
 * Converts UserProfileScore to and from protobuf using a single double at tag 1. decode fills the
 * Builder, build copies a set score onto a new object, and encode and encodedSize read it back
 * through head_model_score.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufUserProfileStructV2Adapter extends ProtoAdapter<UserProfileScore> {
  @Override
  public UserProfileScore redact(UserProfileScore value) {
    return value;
  }

  public ProtobufUserProfileStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, UserProfileScore.class);
  }

  @Override
  public int encodedSize(UserProfileScore value) {
    // A double is fixed 64-bit, so a present score costs 9 bytes at tag 1 (one tag byte plus
    // eight), and a null one costs none.
    return ProtoAdapter.DOUBLE.encodedSizeWithTag(1, head_model_score(value));
  }

  @Override
  public UserProfileScore decode(final ProtoReader reader) throws IOException {
    Builder builder = new Builder();
    final long token = reader.beginMessage();
    while (true) {
        final int tag = reader.nextTag();
        if (tag == -1) break;
          switch (tag) {
            case 1:
              // If tag 1 repeats, the later value overwrites the earlier one; any other tag is
              // skipped and lost.
              builder.setHeadModelScore(ProtoAdapter.DOUBLE.decode(reader));
              break;
            default:
              reader.skip();
          }
       }
      reader.endMessage(token);
      return builder.build();
  }

  @Override
  public void encode(final ProtoWriter writer, UserProfileScore value) throws IOException {
    ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, head_model_score(value));
  }

  public static final class Builder {
    public Double headModelScore;

    public Builder setHeadModelScore(Double headModelScore) {
      this.headModelScore = headModelScore;
      return this;
    }

    public UserProfileScore build() {
        UserProfileScore userProfileScore = new UserProfileScore();
        Double headModelScore = this.headModelScore;
        // An absent score leaves the new object's field at its own declared initial value.
        if (headModelScore != null) {
            userProfileScore.headModelScore = headModelScore;
        }

        return userProfileScore;
    }
  }
  public Double head_model_score(UserProfileScore value) { return value.headModelScore; }
}
