package com.bytedance.mivezo.i_home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One page of a switchable pager: the fragment class, its key, its slot (type), its width weight
 * and the arguments handed to a new instance.
 */
public class TabInfo {
    public final Class<? extends Fragment> fragmentClass;
    public final String key;
    public final int type;
    public final float weight;
    public final Bundle args;

    public TabInfo(Class<? extends Fragment> fragmentClass, String key, int type, float weight, Bundle args) {
        this.fragmentClass = fragmentClass;
        this.key = key;
        this.type = type;
        this.weight = weight;
        this.args = args;
    }

    public String getTag() {
        return key;
    }

    public String getPageName() {
        return key;
    }

    public int getType() {
        return type;
    }

    public float getWeight() {
        return weight;
    }
}
