/*
 * Drives the main screen through Robolectric against TestServer, which start() restarts before
 * every test. launch() takes the entry screen past its guide dialog and builds MainActivity from
 * the intent that screen starts; the tests then click tabs, rows and popups and check either the
 * list contents or the intents the activity queued. Asynchronous loads are awaited through
 * TestServer.waitFor with a condition. classAt and classNames read the home list through its
 * adapter, not through laid-out children, so they also see rows that are off screen. The
 * amap.location property sets the position the app is given, and noLocation clears it after every
 * test.
 */
package com.sydenia.warmup.ui.activity.main;

import static com.sydenia.warmup.ui.activity.classes.ClassesTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.LearnedApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.activity.EntryActivity;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The main tabs: home classes, city choice, discover and the learned feed, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Set only by launch(); nextStarted, fragment and the tests read it, so they must run after
     * launch().
     */
    private MainActivity activity;

    @Before
    public void start() {
        // Restarting gives each test the seed data again, so counts such as ten classes on the
        // first page do not depend on what earlier tests created.
        TestServer.restart();
    }

    @After
    public void noLocation() {
        // Without this, a location set by one test would carry over to the next test in the same
        // JVM, and the failed-locating test would then see a position.
        System.clearProperty("amap.location");
    }

    /** The program's start: the launcher, past the first-run guide, to the main screen. */
    private MainActivity launch() {
        // The entry screen is built and fully set up, and its own started-activity queue later
        // yields the main screen's intent.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Advances the main looper's clock by 1.6 s so that work the entry screen posted with a
        // delay runs before the guide fragment tagged "dialog" is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        DialogFragment guide = (DialogFragment) entry.getSupportFragmentManager().findFragmentByTag("dialog");
        ((ViewPager) guide.getDialog().findViewById(R.id.pic_viewpager)).setCurrentItem(2);
        // Lets the page change settle before the button on the third page (index 2) is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        guide.getDialog().findViewById(R.id.go_button).performClick();
        // The entry screen starts the main screen for a result, so the intent is taken from the
        // for-result queue.
        Intent main = shadowOf(entry).getNextStartedActivityForResult().intent;
        // visible() attaches the window, which the fragment isVisible() checks and view clicks
        // rely on.
        activity = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
        return activity;
    }

    /**
     * Counts only data rows: adapter count minus header and footer views, e.g. 13 entries with 1
     * header and 2 footers give 10. It returns 0 while no adapter is set, so waitFor conditions
     * can poll before data arrives.
     */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The class each row of the home list shows, by its position. */
    private static Classes classAt(ListView list, int position) {
        // Rows of any view type other than 0 carry no class, so they give null without building a
        // view.
        if (list.getAdapter().getItemViewType(position) != 0) {
            return null;
        }
        // A fresh row is built with a null convertView, so this works for any position, shown or
        // not; the class comes from the row's R.id.viewtag_classes tag.
        View row = list.getAdapter().getView(position, null, list);
        Object tag = row.getTag(R.id.viewtag_classes);
        return tag instanceof Classes ? (Classes) tag : null;
    }

    /**
     * Titles go into a set, so the size counts distinct titles. An absent adapter gives an empty
     * set, because the loop checks for the adapter on every step.
     */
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

    /**
     * Each call takes one intent off the activity's queue, so two clicks are read with two calls,
     * in order.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    private void click(View view) {
        view.performClick();
        // Idling runs work the click posted, such as fragment transactions, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirFragmentsAndMineAsksForLogin() {
        // The tab order below checks that each tab shows its fragment and hides the last one.
        launch();
        click(activity.findViewById(R.id.main_bottom_article));
        assertTrue(fragment(LearnedFragment.class).isVisible());
        click(activity.findViewById(R.id.main_bottom_discover));
        assertTrue(fragment(DiscoverFragment.class).isVisible());
        assertTrue(!fragment(LearnedFragment.class).isVisible());
        click(activity.findViewById(R.id.main_bottom_classes));
        assertTrue(fragment(CityPickerFragment.class).isVisible());

        // With no one logged in, the mine tab starts the login screen instead of switching
        // fragments, so the city picker stays visible.
        click(activity.findViewById(R.id.main_bottom_mine));
        assertEquals(LoginMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(fragment(CityPickerFragment.class).isVisible());
    }

    private Fragment fragment(Class<? extends Fragment> cls) {
        // Fragments are found by a tag equal to their class's full name; a missing one fails with
        // its simple name as the message.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
        assertNotNull(cls.getSimpleName(), fragment);
        return fragment;
    }

    @Test
    public void homeListPagesRefreshesAndOpensClassesAndTeachers() {
        launch();
        final ListView list = (ListView) activity.findViewById(R.id.refreshlistviews);
        // The first page holds ten distinct class titles.
        TestServer.waitFor(() -> classNames(list).size() == 10);

        // Scrolling to the end loads the second page: Beijing has eleven classes.
        for (int i = 0; i < list.getAdapter().getCount() && classNames(list).size() < 11; i++) {
            // Moving the selection along the positions reaches the list's end; the loop stops once
            // an eleventh title appears or the positions run out.
            list.setSelection(i);
            TestServer.waitFor(() -> true);
        }
        // Beijing's eleven classes mean the second page adds exactly one.
        TestServer.waitFor(() -> classNames(list).size() == 11);

        // A refresh starts again from the first page.
        list.setSelection(0);
        ((ClassesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.classes_main_content)).refresh();
        // Back to ten titles shows that the refresh replaced the two pages with the first one
        // instead of appending to them.
        TestServer.waitFor(() -> classNames(list).size() == 10);

        View row = null;
        Classes first = null;
        // The loop has no bound; it ends because the ten-title check above guarantees at least one
        // class row.
        for (int i = 0; row == null; i++) {
            first = classAt(list, i);
            if (first != null) {
                row = list.getAdapter().getView(i, null, list);
            }
        }
        // The row built by getView carries its own click listener, so clicking it opens the class
        // even though it is not in the list's layout.
        click(row);
        Intent detail = nextStarted();
        assertEquals(ClassesActivity.class.getName(), detail.getComponent().getClassName());
        // -1 is returned when the extra is missing, which no class id matches.
        assertEquals(first.getId(), detail.getLongExtra("param_classes_id", -1));

        // The teacher icon on the same row opens that class's teacher, passed by account id.
        click(row.findViewById(R.id.classes_list_item_teacher_icon));
        Intent teacher = nextStarted();
        assertEquals(OtherUserInfoActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(first.getUser().getId(), teacher.getLongExtra("param_accountid", -1));
    }

    @Test
    public void cityPopupSwitchesTheHomeListAndLocatingOffersTheLocatedCity() {
        // The value is latitude, longitude, city and address, separated by commas.
        System.setProperty("amap.location", "31.23,121.47,上海市,黄浦区人民广场");
        launch();
        final ListView list = (ListView) activity.findViewById(R.id.refreshlistviews);
        // After the first page the app locates the user, and offers the located city.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ContentConfirmDialog);
        // The first page loaded for the saved city, Beijing, before the located city is offered.
        assertTrue(classNames(list).contains("城市街拍摄影"));
        // Beijing's areas, as the search filter saved them, go with the city.
        AppPrefs.saveAreas(activity, AppPrefs.getCities(activity));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_confirm_button));
        // Waits for a class that only the new city has.
        TestServer.waitFor(() -> classNames(list).contains("家常菜烹饪课"));
        assertEquals("上海市", AppPrefs.getCityName(activity));
        assertTrue(!classNames(list).contains("城市街拍摄影"));
        assertEquals(null, AppPrefs.getAreas(activity));

        // The city popup lists the cities; picking Beijing brings its classes back.
        click(activity.findViewById(R.id.city_name));
        // The city popup's content view is the city ListView itself.
        ListView cities = (ListView) ((CityPickerFragment) fragment(CityPickerFragment.class)).cityPopup.getContentView();
        int beijing = -1;
        // Scans positions 1 to count − 2, leaving out the first and last entries; beijing stays -1
        // if no row matches, which the assertion below catches.
        for (int i = 1; i < cities.getAdapter().getCount() - 1; i++) {
            View row = cities.getAdapter().getView(i, null, cities);
            if ("北京市".equals(((TextView) row.findViewById(R.id.citylist_tv)).getText().toString())) {
                click(row);
                beijing = i;
                break;
            }
        }
        assertTrue(beijing > 0);
        TestServer.waitFor(() -> classNames(list).contains("城市街拍摄影"));
        assertEquals("北京市", AppPrefs.getCityName(activity));
    }

    @Test
    public void discoverOpensCategoriesPanelsAndSearch() {
        launch();
        click(activity.findViewById(R.id.main_bottom_discover));
        final ViewGroup grid = (ViewGroup) activity.findViewById(R.id.discover_header_view);
        // The header grid fills once the categories have loaded; each child is a row of cells.
        TestServer.waitFor(() -> grid.getChildCount() > 0);
        View cell = ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        String name = ((TextView) cell.findViewById(R.id.discover_header_name)).getText().toString();
        click(cell);
        Intent tag = nextStarted();
        assertEquals(TagClassesActivity.class.getName(), tag.getComponent().getClassName());
        // The tag screen is built from the started intent to check that it loads classes for the
        // chosen category.
        TagClassesActivity tagScreen = Robolectric.buildActivity(TagClassesActivity.class, tag).setup().get();
        final ListView classes = (ListView) tagScreen.findViewById(R.id.tag_classes_content);
        TestServer.waitFor(() -> rows(classes) > 0);
        assertEquals("瑜伽", name);

        // The panels are clicked in order, and each one's param_special_type extra is expected to
        // equal its index: 0, 1, 2.
        int[] panels = {R.id.discover_teacher_layout, R.id.discover_topic_layout, R.id.discover_hot_place_layout};
        for (int i = 0; i < panels.length; i++) {
            click(activity.findViewById(panels[i]));
            Intent subject = nextStarted();
            assertEquals(SubjectActivity.class.getName(), subject.getComponent().getClassName());
            assertEquals(i, subject.getIntExtra("param_special_type", -1));
        }
        // The click listener sits on the search input's parent, not on the input itself.
        click((View) activity.findViewById(R.id.topbar_search_input).getParent());
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void learnedFeedOpensArticlesAndAuthors() {
        launch();
        click(activity.findViewById(R.id.main_bottom_article));
        LearnedFragment feed = (LearnedFragment) fragment(LearnedFragment.class);
        // The fragment's root view is the feed ListView, with the user strip inside it.
        final ListView list = (ListView) feed.getView();
        final RecyclerView users = (RecyclerView) feed.getView().findViewById(R.id.article_user_list);
        TestServer.waitFor(() -> rows(list) > 0 && users.getAdapter().getItemCount() > 0);

        // The first article sits right after the header views.
        View article = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        String title = ((TextView) article.findViewById(R.id.article_list_item_title)).getText().toString();
        assertTrue(title.length() > 0);
        click(article);
        assertEquals(LearnDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The holder is created and bound by hand for position 0, so the click goes to a bound
        // item without relying on the RecyclerView's layout.
        RecyclerView.ViewHolder holder = users.getAdapter().createViewHolder(users, 0);
        users.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(R.id.article_user_list_item_user_ico));
        assertEquals(OtherUserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void learnedFeedAppendsItsNextPage() {
        login("13800000001");
        // A one-element array lets the callbacks count finished requests from inside the lambda.
        int[] made = {0};
        for (int i = 0; i < 8; i++) {
            // Eight posts are created before launch so the feed holds more than one page: ten rows
            // first, eleven after scrolling.
            new LearnedApi(RuntimeEnvironment.getApplication()).createLearned("心得" + i, "内容" + i, 5, "learned/1.jpg", "mobile", r -> made[0]++);
        }
        TestServer.waitFor(() -> made[0] == 8);
        launch();
        click(activity.findViewById(R.id.main_bottom_article));
        final ListView list = (ListView) fragment(LearnedFragment.class).getView();
        TestServer.waitFor(() -> rows(list) == 10);
        // Each poll scrolls 40 px further until the appended page brings the row count to eleven.
        TestServer.waitFor(() -> {
            list.scrollListBy(40);
            return rows(list) == 11;
        });
    }

    @Test
    public void failedLocatingToastsAndKeepsTheCity() {
        launch();
        final ListView list = (ListView) activity.findViewById(R.id.refreshlistviews);
        // With no location property, the test expects a failed-locating toast, while the list
        // keeps Beijing's classes.
        TestServer.waitFor(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()) && classNames(list).contains("城市街拍摄影"));
        assertEquals("北京市", AppPrefs.getCityName(activity));
        // No city-switch confirmation is offered when locating fails.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ContentConfirmDialog));
    }
}
