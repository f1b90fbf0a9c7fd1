package com.sydenia.warmup.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.cache.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        TestServer.restart();
        AppPrefs.saveCity(RuntimeEnvironment.getApplication(), "北京市", 110100);
    }

    @Test
    public void explore() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                ActivityIntents.getSearchIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = (EditText) activity.findViewById(R.id.topbar_search_input);
        input.setText("瑜伽");
        activity.findViewById(R.id.topbar_search_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getExtras());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpager);
        System.out.println("pages " + pager.getAdapter().getCount());
    }

    private static ListView resultListX(int type, String key) {
        Intent intent = type == 0 ? ActivityIntents.getKeywordSearchResultIntent(RuntimeEnvironment.getApplication(), key)
                : type == 1 ? ActivityIntents.getLocalSearchResultIntent(RuntimeEnvironment.getApplication(), key)
                : ActivityIntents.getSearchResultIntent(RuntimeEnvironment.getApplication(), key);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) activity.findViewById(type == 0 ? R.id.search_result_classes_list : android.R.id.content).getRootView().findViewWithTag(null);
        return list;
    }

    @Test
    public void exploreResults() {
        for (int type = 0; type < 3; type++) {
            Intent intent = type == 0 ? ActivityIntents.getKeywordSearchResultIntent(RuntimeEnvironment.getApplication(), "")
                    : type == 1 ? ActivityIntents.getLocalSearchResultIntent(RuntimeEnvironment.getApplication(), "")
                    : ActivityIntents.getSearchResultIntent(RuntimeEnvironment.getApplication(), "");
            SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible().get();
            try { TestServer.waitFor(() -> false); } catch (AssertionError e) { }
            ListView list = find(activity.getWindow().getDecorView());
            System.out.println("TYPE " + type + " list " + list + " count " + (list == null ? -1 : list.getAdapter().getCount()) + " title " + activity.getSupportActionBar().getTitle());
            StringBuilder b = new StringBuilder(); texts(activity.getWindow().getDecorView(), b); System.out.println(b);
        }
    }

    static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { ListView l = find(((ViewGroup) v).getChildAt(i)); if (l != null) return l; }
        return null;
    }

    static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append("  ").append(((TextView) v).getText()).append("\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }
}
