package com.ss.android.ugc.playerkit.urlselect;

import android.text.TextUtils;

import com.ss.android.ugc.playerkit.model.PlayUrlInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.io.File;

/**
 * At cold start, a source that has its file on the device plays that file.
 */
public class ColdStartSelector {
    public static final ColdStartSelector instance = new ColdStartSelector();

    /** The play info of the source's local file, or null when there is none. */
    public PlayUrlInfo getLocalPlayInfo(BitrateSelectSource source) {
        if (source == null || TextUtils.isEmpty(source.getPath()) || !new File(source.getPath()).isFile()) {
            return null;
        }
        PlayUrlInfo info = new PlayUrlInfo();
        info.url = source.getPath();
        info.sourceUrl = source.getPath();
        info.valid = true;
        return info;
    }
}
