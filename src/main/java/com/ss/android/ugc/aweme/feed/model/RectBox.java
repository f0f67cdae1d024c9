/*
 * Stores a box as four doubles, x_min, y_min, x_max and y_max, filled by Gson; the class does not
 * check that each min is at most its max, and it has no protobuf adapter.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RectBox implements Serializable {
    @SerializedName("x_min")
    public double xMin;

    @SerializedName("y_min")
    public double yMin;

    @SerializedName("x_max")
    public double xMax;

    @SerializedName("y_max")
    public double yMax;
}
