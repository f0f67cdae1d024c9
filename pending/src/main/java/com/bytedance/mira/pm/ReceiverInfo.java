/*
 * A parcelable pair of a broadcast receiver's class name and its intent filters, returned by
 * getReceivers across the binder. The parcel constructor reads the name first and then the filter
 * list, in the same order writeToParcel writes them.
 */
package com.bytedance.mira.pm;

import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiverInfo implements Parcelable {

    public String name = "";
    public List<IntentFilter> filters = new ArrayList<>();

    /**
     * A null or empty name keeps the default empty string, and a null or empty filter list keeps
     * the initial empty list. A non-empty list is kept as the given reference.
     */
    public ReceiverInfo(String name, List<IntentFilter> filters) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }
        if (filters != null && filters.size() > 0) {
            this.filters = filters;
        }
    }

    public ReceiverInfo(Parcel in) {
        name = in.readString();
        // readList appends into the field's initial empty list.
        in.readList(filters, IntentFilter.class.getClassLoader());
    }

    public static final Creator<ReceiverInfo> CREATOR = new Creator<ReceiverInfo>() {
        @Override
        public ReceiverInfo createFromParcel(Parcel in) {
            return new ReceiverInfo(in);
        }

        @Override
        public ReceiverInfo[] newArray(int size) {
            return new ReceiverInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(filters);
    }
}
