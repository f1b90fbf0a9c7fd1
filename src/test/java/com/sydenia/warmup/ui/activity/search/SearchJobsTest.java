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

    @Test
    public void exploreSubject() throws Exception {
        login("13800000001");
        for (int type = 0; type < 3; type++) {
            org.robolectric.android.controller.ActivityController<com.sydenia.warmup.ui.activity.search.subject.SubjectActivity> c = Robolectric.buildActivity(com.sydenia.warmup.ui.activity.search.subject.SubjectActivity.class,
                    ActivityIntents.getSubjectIntent(RuntimeEnvironment.getApplication(), type)).setup().visible();
            com.sydenia.warmup.ui.activity.search.subject.SubjectActivity activity = c.get();
            try { TestServer.waitFor(() -> false); } catch (AssertionError e) { }
            ViewPager pager = (ViewPager) activity.findViewById(R.id.search_special_vp);
            System.out.println("TYPE " + type + " pages " + pager.getAdapter().getCount());
            StringBuilder b = new StringBuilder(); texts(activity.getWindow().getDecorView(), b); System.out.println(b);
            View page = activity.findViewById(R.id.search_recommend_title);
            if (page == null) continue;
            ((View) page.getParent()).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
            System.out.println("OPEN " + r.intent + r.intent.getExtras() + " code " + r.requestCode);
            org.robolectric.android.controller.ActivityController<com.sydenia.warmup.ui.activity.search.subject.SubjectDetailActivity> dc = Robolectric.buildActivity(com.sydenia.warmup.ui.activity.search.subject.SubjectDetailActivity.class, r.intent).setup().visible();
            try { TestServer.waitFor(() -> false); } catch (AssertionError e) { }
            b = new StringBuilder(); texts(dc.get().getWindow().getDecorView(), b); System.out.println("DETAIL\n" + b);
            View like = dc.get().findViewById(R.id.special_detail_like_layout);
            System.out.println("like selected " + like.isSelected() + " enabled " + like.isEnabled());
            like.performClick();
            try { TestServer.waitFor(() -> false); } catch (AssertionError e) { }
            System.out.println("like selected " + like.isSelected() + " result " + shadowOf(dc.get()).getResultCode() + " " + shadowOf(dc.get()).getResultIntent());
            dc.get().finish();
            shadowOf(activity).receiveResult(r.intent, shadowOf(dc.get()).getResultCode(), shadowOf(dc.get()).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            b = new StringBuilder(); texts(activity.getWindow().getDecorView(), b); System.out.println("AFTER\n" + b);
        }
    }

    static void login(String mobile) {
        final com.sydenia.warmup.model.pojo.user.Account[] acc = new com.sydenia.warmup.model.pojo.user.Account[1];
        new com.sydenia.warmup.api.UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> acc[0] = r.getData());
        TestServer.waitFor(() -> acc[0] != null);
        com.sydenia.warmup.AppManager.getInstance().saveAccount(acc[0]);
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
