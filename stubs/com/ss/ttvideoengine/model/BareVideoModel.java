// Stand-in for the video engine SDK: a video model built by the app from its own encodings.
package com.ss.ttvideoengine.model;

import java.util.ArrayList;
import java.util.List;

public class BareVideoModel implements IVideoModel {
    public String vid;
    public int duration;
    public int category;
    public final List<BareVideoInfo> videoInfos = new ArrayList<>();

    @Override
    public String getVideoRefStr(int key) {
        return key == 2 ? vid : null;
    }

    public static class Builder {
        private final BareVideoModel model = new BareVideoModel();

        public Builder vid(String vid) { model.vid = vid; return this; }
        public Builder duration(int duration) { model.duration = duration; return this; }
        public Builder category(int category) { model.category = category; return this; }
        public Builder addVideoInfo(BareVideoInfo info) { model.videoInfos.add(info); return this; }

        public BareVideoModel build() {
            return model;
        }
    }
}
