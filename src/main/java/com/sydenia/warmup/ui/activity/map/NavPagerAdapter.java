package com.sydenia.warmup.ui.activity.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Three tabs, bus, drive and walk, in that fixed order; the titles array sets the page count.
 */
class NavPagerAdapter extends ac {

    final MapNavActivity activity;

    private String[] titles = {"公交", "自驾", "走路"};

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public NavPagerAdapter(MapNavActivity activity, android.support.v4.app.t fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int b() {
        return titles.length;
    }

    @Override
    public CharSequence c(int i) {
        return titles[i];
    }

    /**
     * Each fragment is built from the activity's current points; an index outside 0..2 returns
     * null.
     */
    @Override
    public Fragment a(int i) {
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

    /**
     * Caches each instantiated fragment by position so the activity can push new points to pages
     * that already exist.
     */
    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.a(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The cache entry is dropped before the superclass destroys the item, so it never holds a
     * destroyed fragment.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.a(container, position, object);
    }

    /**
     * Returns null for a page that is not currently instantiated.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }
}
