/*
 * Serializable ACL model that Aweme holds under both acl_info and aweme_acl, with a static
 * StructFieldAdapter.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;

public class AclShareInfo implements Serializable {
    public static final ProtoAdapter<AclShareInfo> ADAPTER = new StructFieldAdapter<>(AclShareInfo.class);
}
