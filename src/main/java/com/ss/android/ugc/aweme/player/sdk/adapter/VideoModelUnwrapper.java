/*
 * Recovers the engine VideoModel held inside a ModelSource, returning null when there is nothing
 * to unwrap.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter;

import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.ttvideoengine.model.VideoModel;

/**
 * 根据PlayerModel中包含的VideoModel对象，转换为IVideoModel对象
 */
public class VideoModelUnwrapper {

    public static VideoModel unwrap(ModelSource vidModel) {
        if (vidModel == null || vidModel.getModel() == null) {
            return null;
        }
        // A ModelSource whose model is not a VideoModel makes this cast throw ClassCastException.
        return (VideoModel) vidModel.getModel();
    }
}
