package com.bytedance.ultraman.pb.gen.model.request;

import com.google.gson.annotations.SerializedName;

/** Body of the picture-share-info request: which picture is shared. */
public class GetPicShareInfoV1Request {
    @SerializedName("pic_id")
    public String picId;

    @SerializedName("scene")
    public Integer scene;
}
