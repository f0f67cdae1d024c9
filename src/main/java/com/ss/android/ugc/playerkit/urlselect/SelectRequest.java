package com.ss.android.ugc.playerkit.urlselect;

import com.ss.android.ugc.playerkit.simapicommon.caption.SimModel;

/**
 * What a URL chain selects for: the model, the URL key of the chosen bit rate and its URLs.
 */
public class SelectRequest {
    public final SimModel model;
    public final String key;
    public final String[] urls;

    public SelectRequest(SimModel model, String key, String[] urls) {
        this.model = model;
        this.key = key;
        this.urls = urls == null ? new String[0] : urls;
    }
}
