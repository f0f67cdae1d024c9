/*
 * ZoomInfo carries a view's screen bounds as four public ints and travels through a Parcel; the
 * outer class only groups it and cannot be instantiated.
 */
package com.ss.android.ugc.aweme.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 放大/缩小转场用到的起始位置
 */
public final class ZoomAnimationUtils {
    private ZoomAnimationUtils() {
    }

    /**
     * 起始 view 在屏幕上的位置与大小
     */
    public static class ZoomInfo implements Parcelable {
        public int left;
        public int top;
        public int width;
        public int height;

        public ZoomInfo(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        /**
         * Reads in the order writeToParcel writes: left, top, width, height; changing one order
         * without the other swaps fields.
         */
        protected ZoomInfo(Parcel in) {
            left = in.readInt();
            top = in.readInt();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(left);
            dest.writeInt(top);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so no content flags are set.
            return 0;
        }

        /**
         * The platform rebuilds ZoomInfo objects and arrays from a Parcel through this field.
         */
        public static final Creator<ZoomInfo> CREATOR = new Creator<ZoomInfo>() {
            @Override
            public ZoomInfo createFromParcel(Parcel in) {
                return new ZoomInfo(in);
            }

            @Override
            public ZoomInfo[] newArray(int size) {
                return new ZoomInfo[size];
            }
        };
    }
}
