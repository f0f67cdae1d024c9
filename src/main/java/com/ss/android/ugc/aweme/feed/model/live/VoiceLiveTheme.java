/*
 * Describes the look of a voice live room: background and avatar images, colour strings and an
 * optional set of speaking animations. Gson fills the fields from JSON. The static helpers check
 * whether a theme, or one image in it, has any URL to load. getVolumeAnim picks the speaking image
 * from an animation mode, an idle count and a gender, and falls back to effectAvatarTalk when the
 * theme has no speaking list.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class VoiceLiveTheme implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("image_uri")
    public String imageUri;

    @SerializedName("img_type")
    public int imageType;

    @SerializedName("bg_type")
    public int bgType;

    @SerializedName("image")
    public ImageModel staticBackground;

    @SerializedName("imageStaticBG")
    public ImageModel singleStaticBackground;

    @SerializedName("imageNormalAvatar")
    public ImageModel effectAvatarTalk;

    @SerializedName("imageStartupAvatar")
    public ImageModel effectAvatarStartTalk;

    @SerializedName("speakingImageList")
    public AudioSpeakingImageList speakImageList;

    @SerializedName("imageChatJoinIcon")
    public ImageModel seatIcon;

    @SerializedName("time_limit")
    public int timeLimit;

    @SerializedName("status_color_value")
    public String statusColorValue;

    @SerializedName("public_screen_color_value")
    public String publicScreenColorValue;

    @SerializedName("empty_start_color")
    public String emptyStartColor;

    @SerializedName("empty_end_color")
    public String emptyEndColor;

    @SerializedName("imageAnimatedBG")
    public ImageModel animatedBackground;

    @SerializedName("imageThumbnail")
    public ImageModel thumbnailBackground;

    /**
     * This field has no SerializedName, so Gson maps it to the JSON key "imageColdBg".
     */
    public ImageModel imageColdBg;

    /**
     * Values for the animMode argument of getVolumeAnim: size only, gender only, or both.
     */
    public static final int TYPE_SIZE = 1;
    public static final int TYPE_GENDER = 2;
    public static final int TYPE_BOTH = 3;
    /**
     * Values for imageType; isUgcImage tests for IMAGE_TYPE_UGC.
     */
    public static final int IMAGE_TYPE_OFFICIAL = 0;
    public static final int IMAGE_TYPE_UGC = 1;

    public boolean isUgcImage() {
        return this.imageType == IMAGE_TYPE_UGC;
    }

    /**
     * A theme with no speaking list is never reported invalid here; only a list that exists and
     * reports itself invalid counts.
     */
    public boolean isVoiceAnimInvalid() {
        return speakImageList != null && speakImageList.isInvalide();
    }

    @Override
    public String toString() {
        return "Theme{" +
                "imageUri='" + imageUri + '\'' +
                ", imageType=" + imageType +
                ", staticBackground=" + staticBackground +
                '}';
    }

    /**
     * An image is usable only if it is non-null and has at least one URL; an empty or null list
     * fails.
     */
    public static boolean isImageModelValid(ImageModel iModel) {
        return iModel != null && iModel.urlList != null && iModel.urlList.size() > 0;
    }

    /**
     * Only staticBackground is checked, so a theme that has other images but no static background
     * URL is still invalid.
     */
    public static boolean isValid(VoiceLiveTheme curTheme) {
        return curTheme != null && isImageModelValid(curTheme.staticBackground);
    }

    /**
     * Starts from effectAvatarTalk and keeps it when speakImageList is null or animMode is not 1,
     * 2 or 3. For example, animMode 3 returns getGenderSizeImage(gender, idleTimes), while
     * animMode 0 returns effectAvatarTalk.
     */
    public ImageModel getVolumeAnim(int animMode, int idleTimes, int gender) {
        ImageModel volumeAnim = effectAvatarTalk;
        if (speakImageList == null) {
            return volumeAnim;
        }
        if (animMode == TYPE_SIZE) {
            volumeAnim = speakImageList.getSizeImage(idleTimes);
        } else if (animMode == TYPE_GENDER) {
            volumeAnim = speakImageList.getGenderImage(gender);
        } else if (animMode == TYPE_BOTH) {
            volumeAnim = speakImageList.getGenderSizeImage(gender, idleTimes);
        }
        return volumeAnim;
    }
}
