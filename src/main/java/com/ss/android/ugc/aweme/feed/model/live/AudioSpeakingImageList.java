package com.ss.android.ugc.aweme.feed.model.live;

import java.io.Serializable;
import java.util.List;

/**
 * The images a voice live theme shows while someone speaks: by volume size, by gender,
 * and by gender and size together.
 */
public class AudioSpeakingImageList implements Serializable {
    public List<ImageModel> sizeImageList;
    public List<ImageModel> genderImageList;
    public List<List<ImageModel>> genderSizeImageList;

    /**
     * Invalid when none of the three lists holds an image.
     */
    public boolean isInvalide() {
        return isEmpty(sizeImageList) && isEmpty(genderImageList) && isEmpty(genderSizeImageList);
    }

    public ImageModel getSizeImage(int size) {
        return pick(sizeImageList, size);
    }

    public ImageModel getGenderImage(int gender) {
        return pick(genderImageList, gender);
    }

    public ImageModel getGenderSizeImage(int gender, int size) {
        return genderSizeImageList == null || gender < 0 || gender >= genderSizeImageList.size()
                ? null : pick(genderSizeImageList.get(gender), size);
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    private static ImageModel pick(List<ImageModel> list, int index) {
        return isEmpty(list) || index < 0 ? null : list.get(Math.min(index, list.size() - 1));
    }
}
