package com.bytedance.mivezo.uikits.base.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Pager adapter that keeps the instantiated fragments in a map by position.
 */
public abstract class FragmentPagerRebuildAdapter<T extends Fragment> extends FragmentPagerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Keyed by position. A LinkedHashMap is assigned, so iteration follows the order in which
     * positions were first stored, and storing the same position again replaces the entry.
     */
    private HashMap<Integer, T> fragments;
    protected final int count;

    @Override
    public int getCount() {
        return this.count;
    }

    public FragmentPagerRebuildAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
        // This runs before the map is assigned. Overrides must not rely on the map; getFragment
        // returns null at this point.
        onCountSet(this.count);
        // The page count is only a capacity hint, not a limit on the number of entries.
        this.fragments = new LinkedHashMap<>(count);
        onFragmentsUpdated(this.fragments);
    }

    /*
       optional override, called from the constructor with the page count,
       before the fragment map is created with that count.
    */
    public void onCountSet(int count) {
    }

    /*
        instantiates the fragment, calls @bindFragment with it and stores it in the map
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 11752);
        if (result.isSupported) {
            return (Object) result.result;
        }
        // The superclass reuses a fragment already held by the FragmentManager, and calls getItem
        // only when there is none. So bindFragment also runs for reused fragments.
        Object fragment = super.instantiateItem(container, position);
        // Binding happens before storing, so onFragmentsUpdated only ever sees bound fragments.
        this.bindFragment((T) fragment, position);
        this.fragments.put(position, (T) fragment);
        onFragmentsUpdated(this.fragments);
        return fragment;
    }

    /**
     * @param position
     * Creates the fragment instance for the given position.
     */
    public abstract T createFragment2(int position);

    /**
     * @param
     * @Des binds the data to the fragment instantiated at the given position.
     */
    public abstract void bindFragment(T instance, int position);

    /***
     * @Des delegates to createFragment2 and throws if no fragment is returned for the position.
     */
    @SuppressWarnings("Deprecation")
    @Override
    @Deprecated
    public Fragment getItem(int position) {
        T fragment = this.createFragment2(position);
        if (fragment != null) {
            return fragment;
        }
        // Every position below count must yield a fragment; a null result fails here.
        throw new UnsupportedOperationException("createFragment(position=" + position + " does not return a Fragment)," + "check the code to be sure that method createFragment has override all position");

    }

    /*
      optional override, called whenever the fragment map changes.
     */
    public void onFragmentsUpdated(HashMap<Integer, T> fragments) {
    }


    /*
       returns the instantiated fragment at the given position, or null if there is none.
    */
    public T getFragment(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 11750);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The null check covers calls made from onCountSet during construction.
        if (this.fragments == null || this.fragments.isEmpty()) {
            return null;
        }
        return this.fragments.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11751).isSupported) {
            return;
        }
        if (this.fragments != null) {
            // Cleared before the superclass notifies the pager. Entries come back as positions are
            // instantiated again. The page count is final, so it never changes here.
            this.fragments.clear();
            onFragmentsUpdated(this.fragments);
        }
        super.notifyDataSetChanged();
    }

    /*
       attached pages are instantiated again after notifyDataSetChanged, so the map is refilled.
    */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
