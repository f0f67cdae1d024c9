// Stand-in for the video engine SDK: the thumbnail sprite of a video (image URL and grid).
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoThumbInfo {
    public String mImgUrl;
    public int mImgXLen;
    public int mImgYLen;
    public int mImgXSize;
    public int mImgYSize;
    public double mInterval;

    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        mImgUrl = json.optString("img_url", json.optString("url", null));
        mImgXLen = json.optInt("img_x_len");
        mImgYLen = json.optInt("img_y_len");
        mImgXSize = json.optInt("img_x_size");
        mImgYSize = json.optInt("img_y_size");
        mInterval = json.optDouble("interval", 0);
    }
}
