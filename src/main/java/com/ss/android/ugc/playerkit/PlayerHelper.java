/*
 * Provides two static checks on player data. One reports whether the current player type is TT or
 * TT_HARDWARE while the global loop flag is on. The other strips blank URLs from a VideoUrlModel
 * and reports whether it is still playable.
 */
package com.ss.android.ugc.playerkit;

import android.text.TextUtils;

import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.model.PlayerGlobalSettings;
import com.ss.android.ugc.playerkit.simapicommon.caption.VideoUrlModel;

import java.util.ArrayList;
import java.util.List;

public class PlayerHelper {

    public static boolean isHardwareDecodeAllowed(PlayerEnums.PlayerType currentType) {
        // Both conditions must hold. A null currentType gives false, because equals is called on
        // the enum constant and not on the argument.
        return PlayerGlobalSettings.getInstance().isLoopEnabled() &&
                (PlayerEnums.PlayerType.TT.equals(currentType) || PlayerEnums.PlayerType.TT_HARDWARE.equals(currentType));
    }

    public static boolean sanitizeUrlList(VideoUrlModel model) {
        if (model == null) {
            return false;
        }
        List<String> urls = model.getUrlList();

        if (urls == null || urls.isEmpty()) {
            return false;
        }

        List<String> newUrls = new ArrayList<>();
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                newUrls.add(url);
            }
        }

        // The model's list is replaced even when the filtered result is empty, so callers always
        // see the stripped list. For example, ["a", "", null] becomes ["a"].
        model.setUrlList(newUrls);
        // True requires at least one non-empty URL and a non-empty URI.
        return !newUrls.isEmpty() && !TextUtils.isEmpty(model.getUri());
    }

}
