/*
 * Backs the three route tabs (bus, drive, walk) with fragments created for the activity's current
 * from and to points. It also remembers which fragment instance currently fills each position, so
 * the activity can reach it through getCachedFragment.
 */
package com.sydenia.warmup.ui.activity.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

class NavPagerAdapter extends FragmentPagerAdapter {

    final MapNavActivity activity;

    private String[] titles = {"公交", "自驾", "走路"};

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public NavPagerAdapter(MapNavActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles[i];
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position; positions
     * other than 0 to 2 return null.
     */
    @Override
    public Fragment getItem(int i) {
        Fragment newFragment = null;
        switch (i) {
            case 0:
                newFragment = BusRouteFragment.newInstance(activity.fromPoint, activity.toPoint);
                break;
            case 1:
                newFragment = DriveRouteFragment.newInstance(activity.fromPoint, activity.toPoint);
                break;
            case 2:
                newFragment = WalkRouteFragment.newInstance(activity.fromPoint, activity.toPoint);
                break;
            default:
                break;
        }
        return newFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cache is filled here rather than in getItem because the superclass may reuse a
        // fragment the FragmentManager already holds, without calling getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry keeps getCachedFragment from returning a fragment whose page has been
        // destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position that is not currently instantiated.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }
}
