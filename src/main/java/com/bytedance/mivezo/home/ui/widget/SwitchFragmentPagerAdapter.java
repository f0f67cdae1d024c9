/*
 * Shows fragment pages in a pager where each slot, keyed by a TabInfo type, holds several
 * candidate pages but displays one at a time. Builder collects TabInfo entries, sorts them by type
 * and passes them to updatePages, whose rebuildPages indexes them by tag and puts the first page
 * of each type into visiblePages. The pager reads visiblePages through getItemId, getPageWidth and
 * createFragment2. showPage hides a slot's current fragment, shows the requested one, replaces the
 * slot entry and calls notifyDataSetChanged. Fragment tags combine the container id saved in
 * instantiateItem with a page's index in pageConfigs, so tags built before instantiateItem has run
 * use a container id of 0.
 */
package com.bytedance.mivezo.home.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mivezo.i_home.TabInfo;
import com.bytedance.mivezo.uikits.base.fragment.FragmentPagerRebuildAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SwitchFragmentPagerAdapter extends FragmentPagerRebuildAdapter<Fragment> {
    /**
     * Each PatchProxy.proxy guard below reads this; when a call reports isSupported, its result is
     * returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the pager view in instantiateItem and used by getPageTag; until then it is 0.
     */
    private int containerId;
    private FragmentManager fragmentManager;
    private ItemCallback fragmentListener;

    /**
     * Maps each page's getTag value to its config; rebuilt by rebuildPages, where a later page
     * with the same tag replaces an earlier one.
     */
    HashMap<String, TabInfo> pagesByTag;
    private PageChangeListener listener;
    /**
     * Every configured page, sorted by type when set through Builder; a page's index here is its
     * item id and the last part of its fragment tag.
     */
    List<TabInfo> pageConfigs;
    /**
     * One entry per slot, with slot i at index i, holding the page currently shown there.
     */
    private List<TabInfo> visiblePages;

    public interface ItemCallback {
        void onPageAttached(Fragment fragment, int position);
    }

    public interface PageChangeListener {
        void onFragmentsRestored(HashMap<Integer, Fragment> fragments);

        void onPageSelected(int position);

        void onPagesChanged(List<TabInfo> pages);
    }

    /**
     * Returns the number of slots, or 0 for a null or empty pageConfigs, in which case pagesByTag
     * and visiblePages keep their old values.
     */
    private int rebuildPages() {
        int pageCount = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5191);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!(this.pageConfigs == null || this.pageConfigs.isEmpty())) {
            this.pagesByTag = new HashMap<>(this.pageConfigs.size());
            this.visiblePages = new ArrayList<>();
            for (TabInfo pageConfig : this.pageConfigs) {
                if (pageConfig != null) {
                    this.pagesByTag.put(pageConfig.getTag(), pageConfig);
                    // Example with sorted types A=0, B=0, C=1: A is added at 0, B is skipped
                    // because 0 < size 1, C is added at 1, giving [A, C] and a count of 2.
                    int type = pageConfig.getType();
                    // only the first page of each slot is shown initially
                    if (type >= this.visiblePages.size()) {
                        this.visiblePages.add(type, pageConfig);
                    }
                }
            }
            if (this.listener != null) {
                this.listener.onPagesChanged(this.visiblePages);
            }
            pageCount = this.visiblePages.size();
        }
        return pageCount;
    }

    void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.listener = pageChangeListener;
    }

    public SwitchFragmentPagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager, count);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Builds a tag from a container id and a page id, for example i = 2131 and j = 1 give
     * "android:switcher:2131:1"; getPageTag relies on this format to look fragments up.
     */
    public static String makeFragmentTag(int i, long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(i), Long.valueOf(j)}, null, changeQuickRedirect, true, 5206);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(i);
        sb.append(":");
        sb.append(j);
        return sb.toString();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(i)}, this, changeQuickRedirect, false, 5198);
        if (result.isSupported) {
            return result.result;
        }
        // Saved before the superclass call because getPageTag needs the container id to find
        // fragments again in showPage.
        this.containerId = viewGroup.getId();
        return super.instantiateItem(viewGroup, i);
    }

    @Override
    public void onFragmentsUpdated(HashMap<Integer, Fragment> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 5196).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.listener.onFragmentsRestored(hashMap);
        }
    }

    @Override
    public void onCountSet(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 5192).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.listener.onPageSelected(i);
        }
    }

    /**
     * Swaps the page with tag str into its slot; nothing happens for an empty tag, an unknown tag,
     * a slot index beyond visiblePages or a page that is already showing.
     */
    public void showPage(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5193).isSupported) {
            return;
        }
        if (!CollectionUtils.isEmpty(this.pageConfigs) && !CollectionUtils.isEmpty(this.visiblePages) && !TextUtils.isEmpty(str)) {
            TabInfo tabInfo = this.pagesByTag.get(str);
            if (tabInfo != null && this.visiblePages.size() > tabInfo.getType() && !str.equals(this.visiblePages.get(tabInfo.getType()).getTag())) {
                Log.e("SwitchFragmentAdapter", "showPage " + str);
                // The page currently in the target slot, whose fragment gets hidden.
                TabInfo tabInfo2 = this.visiblePages.get(tabInfo.getType());
                FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
                Fragment findFragmentByTag = this.fragmentManager.findFragmentByTag(getPageTag(tabInfo2));
                if (findFragmentByTag != null) {
                    beginTransaction.hide(findFragmentByTag);
                }
                Fragment findFragmentByTag2 = this.fragmentManager.findFragmentByTag(getPageTag(tabInfo));
                // Only a fragment already added to the FragmentManager can be shown; otherwise the
                // error is logged, the old fragment is still hidden and the slot entry is still
                // replaced.
                if (findFragmentByTag2 == null || !findFragmentByTag2.isAdded()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("getPageTag(page) ");
                    sb.append(getPageTag(tabInfo));
                    sb.append(" is ");
                    sb.append(findFragmentByTag2);
                    Log.e("SwitchFragmentAdapter", sb.toString());
                } else {
                    beginTransaction.show(findFragmentByTag2);
                }
                // Allowing state loss lets the swap commit even after the host's state has been
                // saved.
                beginTransaction.commitAllowingStateLoss();
                // the shown page takes over its slot
                this.visiblePages.remove(tabInfo.getType());
                this.visiblePages.add(tabInfo.getType(), tabInfo);
                if (this.listener != null) {
                    this.listener.onPagesChanged(this.visiblePages);
                }
                // getItemPosition returns POSITION_NONE, so this makes the pager rebuild every
                // item and pick up the new slot entry.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Resolves the key to a position with findPagePosition, so an unknown key yields the fragment
     * at position 0.
     */
    public Fragment getFragmentByKey(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5201);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        return getFragment(findPagePosition(str));
    }

    /**
     * Uses the page's index in pageConfigs, the same value getItemId returns, so a page keeps one
     * tag whichever slot it fills.
     */
    private String getPageTag(TabInfo tabInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabInfo}, this, changeQuickRedirect, false, 5189);
        if (result.isSupported) {
            return (String) result.result;
        }
        return makeFragmentTag(this.containerId, getPageId(tabInfo));
    }

    /**
     * Returns -1 for null and also -1 from indexOf when the page is not in pageConfigs.
     */
    public long getPageId(TabInfo tabInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabInfo}, this, changeQuickRedirect, false, 5195);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (tabInfo == null) {
            return -1;
        }
        return (long) this.pageConfigs.indexOf(tabInfo);
    }

    /**
     * Returns null for a position outside visiblePages rather than throwing.
     */
    private TabInfo pageAt(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 5204);
        if (result.isSupported) {
            return (TabInfo) result.result;
        }
        if (i < 0 || i >= this.visiblePages.size()) {
            return null;
        }
        return this.visiblePages.get(i);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public long getItemId(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 5188);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Falls back to the position itself when either list is null; otherwise the visible page's
        // index in pageConfigs, so swapping a slot's page changes that position's id.
        return (this.visiblePages == null || this.pageConfigs == null) ? (long) i : (long) this.pageConfigs.indexOf(this.visiblePages.get(i));
    }

    @Override
    public int getItemPosition(@NonNull Object obj) {
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 5197);
        if (result.isSupported) {
            return (Float) result.result;
        }
        TabInfo pageAt = pageAt(i);
        // A missing page or a weight of 0 or less gives full width 1.0; a weight of 0.5 gives half
        // the pager width.
        return (pageAt == null || pageAt.getWeight() <= 0.0f) ? 1.0f : pageAt.getWeight();
    }

    /**
     * Compares against each visible page's key field and returns 0 when nothing matches or
     * visiblePages is null.
     */
    public int findPagePosition(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5190);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int size = this.visiblePages == null ? 0 : this.visiblePages.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(str, this.visiblePages.get(i).key)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Keeps the given list itself as pageConfigs and returns the slot count from rebuildPages.
     */
    int updatePages(List<TabInfo> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5199);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        this.pageConfigs = list;
        return rebuildPages();
    }

    @Override
    public Fragment createFragment2(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 5205);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        TabInfo tabInfo = this.visiblePages.get(i);
        if (tabInfo != null) {
            try {
                Fragment fragment = tabInfo.fragmentClass.newInstance();
                if (!(tabInfo.args == null || fragment == null)) {
                    fragment.setArguments(tabInfo.args);
                }
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public void bindFragment(Fragment fragment, int i) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(i)}, this, changeQuickRedirect, false, 5194).isSupported) {
            return;
        }
        if (this.fragmentListener != null) {
            this.fragmentListener.onPageAttached(fragment, i);
        }
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        PageChangeListener listener;

        List<TabInfo> pages = new ArrayList<>();

        /**
         * Returns the number of distinct types, which the three-argument addPage uses as the next
         * free type; it sorts pages in place as a side effect.
         */
        private int countDistinctPositions() {
            int typeChanges = 0;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5182);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (CollectionUtils.isEmpty(this.pages)) {
                return 0;
            }
            Collections.sort(this.pages, new Comparator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(Object obj, Object obj2) {
                    return compareByPosition((TabInfo) obj, (TabInfo) obj2);
                }

                public int compareByPosition(TabInfo tabInfo, TabInfo tabInfo2) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{tabInfo, tabInfo2}, this, changeQuickRedirect, false, 5179);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    return tabInfo.getType() - tabInfo2.getType();
                }
            });
            // Example: sorted types 0, 0, 1 have one change between neighbours, so the result is 2
            // and the next page added gets type 2.
            for (int i = 1; i < this.pages.size(); i++) {
                if (this.pages.get(i - 1).getType() != this.pages.get(i).getType()) {
                    typeChanges++;
                }
            }
            return typeChanges + 1;
        }

        /**
         * Adds a page without arguments in a new slot of its own.
         */
        public Builder addPage(Class<? extends Fragment> cls, String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, str}, this, changeQuickRedirect, false, 5185);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            return addPage(cls, str, null);
        }

        public void setListener(PageChangeListener pageChangeListener) {
            this.listener = pageChangeListener;
        }

        /**
         * Gives each page added this way the next type after all existing ones, with a weight of
         * 1.0.
         */
        public Builder addPage(Class<? extends Fragment> cls, String str, Bundle bundle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, str, bundle}, this, changeQuickRedirect, false, 5186);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            return addPage(cls, str, countDistinctPositions(), 1.0f, bundle);
        }

        public SwitchFragmentPagerAdapter build(FragmentManager fragmentManager) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 5180);
            if (result.isSupported) {
                return (SwitchFragmentPagerAdapter) result.result;
            }
            // The count passed is the number of distinct types, which matches the slot count
            // rebuildPages returns when types run from 0 without gaps.
            SwitchFragmentPagerAdapter switchFragmentPagerAdapter = new SwitchFragmentPagerAdapter(fragmentManager,
                    countUniquePositions(this.pages));
            switchFragmentPagerAdapter.setPageChangeListener(this.listener);
            // Sorted by type, as the three-argument addPage does, so pages added with the
            // five-argument addPage in any order each find their slot.
            Collections.sort(this.pages, (page, other) -> page.getType() - other.getType());
            switchFragmentPagerAdapter.updatePages(this.pages);
            return switchFragmentPagerAdapter;
        }

        /**
         * Counts distinct types among non-null pages, or 0 for a null or empty list.
         */
        private int countUniquePositions(List<TabInfo> list) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5181);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (CollectionUtils.isEmpty(list)) {
                return 0;
            }
            HashSet hashSet = new HashSet();
            for (TabInfo tabInfo : list) {
                if (tabInfo != null) {
                    hashSet.add(Integer.valueOf(tabInfo.getType()));
                }
            }
            return hashSet.size();
        }

        /**
         * Lets the caller choose the slot type and width weight; a null class adds nothing and
         * returns null instead of this builder.
         */
        public Builder addPage(Class<? extends Fragment> cls, String str, int i, float f, Bundle bundle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, str, Integer.valueOf(i), Float.valueOf(f), bundle}, this,
                    changeQuickRedirect, false, 5184);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            if (cls == null) {
                return null;
            }
            this.pages.add(new TabInfo(cls, str, i, f, bundle));
            return this;
        }
    }
}
