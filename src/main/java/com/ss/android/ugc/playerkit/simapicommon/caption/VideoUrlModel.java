package com.ss.android.ugc.playerkit.simapicommon.caption;

import com.ss.android.ugc.aweme.base.model.UrlModel;

/**
 * The play address of one bit rate: the URL model plus the spadea key of an encrypted stream.
 */
public class VideoUrlModel extends UrlModel {
    private String spadea;

    public String getSpadea() {
        return spadea;
    }

    public void setSpadea(String spadea) {
        this.spadea = spadea;
    }
}
