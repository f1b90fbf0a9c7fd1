package com.sydenia.warmup.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.activity.MainActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.learn.LearnDetailActivity;
import com.sydenia.warmup.ui.activity.login.LoginMainActivity;
import com.sydenia.warmup.ui.activity.search.SearchActivity;
import com.sydenia.warmup.ui.activity.search.subject.SubjectActivity;
import com.sydenia.warmup.ui.activity.user.OtherUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** The main tabs: home classes, city choice, discover and the learned feed, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private MainActivity activity;

    @Before
    public void start() {
        TestServer.restart();
    }

    @After
    public void noLocation() {
        System.clearProperty("amap.location");
    }

    private MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class,
                ActivityIntents.getMainIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        return activity;
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The class each row of the home list shows, by its position. */
    private static Classes classAt(ListView list, int position) {
        if (list.getAdapter().getItemViewType(position) != 0) {
            return null;
        }
        View row = list.getAdapter().getView(position, null, list);
        Object tag = row.getTag(R.id.viewtag_classes);
        return tag instanceof Classes ? (Classes) tag : null;
    }

    private static Set<String> classNames(ListView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Classes item = classAt(list, i);
            if (item != null) {
                names.add(item.getTitle());
            }
        }
        return names;
    }

    private Intent nextStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirFragmentsAndMineAsksForLogin() {
        launch();
        click(activity.findViewById(R.id.main_bottom_article));
        assertTrue(fragment(LearnedFragment.class).isVisible());
        click(activity.findViewById(R.id.main_bottom_discover));
        assertTrue(fragment(DiscoverFragment.class).isVisible());
        assertTrue(!fragment(LearnedFragment.class).isVisible());
        click(activity.findViewById(R.id.main_bottom_classes));
        assertTrue(fragment(CityPickerFragment.class).isVisible());

        click(activity.findViewById(R.id.main_bottom_mine));
        assertEquals(LoginMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(fragment(CityPickerFragment.class).isVisible());
    }

    private Fragment fragment(Class<? extends Fragment> cls) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
        assertNotNull(cls.getSimpleName(), fragment);
        return fragment;
    }

    @Test
    public void homeListPagesRefreshesAndOpensClassesAndTeachers() {
        launch();
        final ListView list = (ListView) activity.findViewById(R.id.refreshlistviews);
        TestServer.waitFor(() -> classNames(list).size() == 10);

        // Scrolling to the end loads the second page: Beijing has eleven classes.
        for (int i = 0; i < list.getAdapter().getCount() && classNames(list).size() < 11; i++) {
            list.setSelection(i);
            TestServer.waitFor(() -> true);
        }
        TestServer.waitFor(() -> classNames(list).size() == 11);

        // A refresh starts again from the first page.
        list.setSelection(0);
        ((ClassesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.classes_main_content)).refresh();
        TestServer.waitFor(() -> classNames(list).size() == 10);

        View row = null;
        Classes first = null;
        for (int i = 0; row == null; i++) {
            first = classAt(list, i);
            if (first != null) {
                row = list.getAdapter().getView(i, null, list);
            }
        }
        click(row);
        Intent detail = nextStarted();
        assertEquals(ClassesActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), detail.getLongExtra("param_classes_id", -1));

        click(row.findViewById(R.id.classes_list_item_teacher_icon));
        Intent teacher = nextStarted();
        assertEquals(OtherUserInfoActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(first.getUser().getId(), teacher.getLongExtra("param_accountid", -1));
    }
}
