/*
 * Holds one image as its URLs, size, colour and type, and defines value equality over part of
 * those fields. equals and hashCode use the same five fields (avgColor, uri, urlList, width and
 * height), so equal models always hash alike. imageType and openWebUrl are left out of both, so
 * models that differ only there count as equal.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImageModel implements Serializable {
    @SerializedName("avg_color")
    public String avgColor;
    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;
    @SerializedName("uri")
    protected String uri;
    @SerializedName("image_type")
    private int imageType;

    @SerializedName("url_list")
    public List<String> urlList;

    @SerializedName("open_web_url")
    private String openWebUrl;

    @Override
    public int hashCode() {
        // Fields go in a fixed order, so swapping two of them changes the hash even when the
        // values are the same.
        return hashAll(avgColor, uri, urlList, width, height);
    }

    /**
     * Folds each value into a running result of h*31 plus its hash, with null counting as 0; for
     * two values a and b this gives (31 + hash(a)) * 31 + hash(b).
     */
    private static int hashAll (Object... o) {
        if (o == null) {
            return 0;
        }
        int h = 1;
        for (Object ob : o) {
            h = h * 31 + (ob == null ? 0 : ob.hashCode());
        }
        return h;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ImageModel other = (ImageModel) obj;
        // The int fields are compared first because that is cheap; the list is compared with its
        // own equals, so both order and contents must match.
        return width == other.width
                && height == other.height
                && objectsEqual(avgColor, other.avgColor)
                && objectsEqual(uri, other.uri)
                && objectsEqual(urlList, other.urlList);
    }

    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

}
