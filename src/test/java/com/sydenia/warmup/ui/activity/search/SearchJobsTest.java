/*
 * Drives the search screens through Robolectric against the running API server, which TestServer
 * restarts before each test and some tests add records to. Each test starts a screen from the
 * Intent that ActivityIntents builds for it, acts on it with clicks, text and touch events, and
 * checks both the views and the server's own JSON read back over HTTP. The private helpers do the
 * shared steps: finding lists and rows past their headers, opening filter popups and carousel
 * details, and returning detail results to the carousel. Because loading is asynchronous, most
 * checks poll through waitFor rather than asserting at once, and many steps idle the main looper
 * so posted UI work runs before the next read.
 */
package com.sydenia.warmup.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.chat.ChatActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.learn.LearnDetailActivity;
import com.sydenia.warmup.ui.activity.search.subject.LoadingFragment;
import com.sydenia.warmup.ui.activity.search.subject.SubjectActivity;
import com.sydenia.warmup.ui.activity.search.subject.SubjectDetailActivity;
import com.sydenia.warmup.ui.activity.user.OtherUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import apiserver.ApiServer;

/**
 * The search and recommendation jobs, run from the screens' own Intents on the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Replaced in every setUp, so each test talks to a fresh server; tests that stop it reach it
     * again through TestServer.restart.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.restart();
        // A finger works the screens: touch mode, so lists mark no row (or header) as selected.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Beijing with city code 110100 is the city the class searches run in; one test later
        // saves Shanghai to show that results follow the saved city.
        AppPrefs.saveCity(RuntimeEnvironment.getApplication(), "北京市", 110100);
    }

    /**
     * Eleven searches on tab 0 exceed the ten kept, so the oldest, k1, is dropped: the list runs
     * k11 at index 0 down to k2 at index 9. Tab 1 gets none and tab 2 one, which shows each tab
     * keeps its own list. Tapping index 3 (k11, k10, k9, k8) reruns k8 and moves it to the front,
     * and a fresh SearchActivity reads the same order back, so the history outlives the activity.
     */
    @Test
    public void historyKeepsTheLastTenKeywordsOfEachTabAndOpensThatTabsResults() {
        ActivityController<SearchActivity> controller = startSearch();
        SearchActivity activity = controller.get();
        for (int i = 1; i <= 11; i++) {
            search(activity, "k" + i);
        }
        assertResult(activity, 0, "k11");
        clickTab(activity, 2);
        search(activity, "水彩");
        assertResult(activity, 2, "水彩");
        assertEquals(10, history(activity, 0).getAdapter().getCount());
        assertEquals("k11", history(activity, 0).getAdapter().getItem(0));
        assertEquals("k2", history(activity, 0).getAdapter().getItem(9));
        assertEquals(0, history(activity, 1).getAdapter().getCount());
        assertEquals(1, history(activity, 2).getAdapter().getCount());

        clickTab(activity, 0);
        ListView classes = history(activity, 0);
        classes.performItemClick(classes.getChildAt(3), 3, 3);
        assertResult(activity, 0, "k8");

        controller.pause().stop().destroy();
        SearchActivity again = startSearch().get();
        assertEquals("k8", history(again, 0).getAdapter().getItem(0));
        assertEquals(10, history(again, 0).getAdapter().getCount());
        assertEquals("水彩", history(again, 2).getAdapter().getItem(0));
    }

    /**
     * An empty keyword matches every class in the saved city. Ten rows come first, and scrolling
     * to the end fetches the eleventh. Each filter narrows the list further (area to 3 rows,
     * not-started to 2), and tapping a row opens ClassesActivity for that class's id.
     */
    @Test
    public void classesSearchFindsTheCitysClassesFiltersByAreaPriceAndTimeAndPages() {
        Activity activity = startResult(ActivityIntents.getKeywordSearchResultIntent(RuntimeEnvironment.getApplication(), ""));
        assertTrue(texts(activity).contains("课程:"));
        ListView list = (ListView) activity.findViewById(R.id.search_result_classes_list);
        waitRows(list, 10);
        scrollToEnd(list);
        waitRows(list, 11);

        pick(activity, R.id.search_result_classes_area_button_layout, "朝阳区");
        waitRows(list, 3);
        assertEquals("朝阳区", ((TextView) activity.findViewById(R.id.search_result_classes_area_button)).getText().toString());
        // Descending, unlike the area's newest-first order, so the wait ends only on the price answer.
        pick(activity, R.id.search_result_classes_price_button_layout, "由高到低");
        waitFor(() -> title(list, 0).equals("晨间瑜伽入门") && title(list, 2).equals("城市街拍摄影"));
        pick(activity, R.id.search_result_classes_time_button_layout, "未开始");
        waitRows(list, 2);
        assertEquals("羽毛球双打训练", title(list, 0));

        // row() returns only rows on screen, so the list is scrolled back to the top and laid out
        // before its first row is tapped.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12L, open.getLongExtra("param_classes_id", 0));
    }

    /**
     * Eleven seeded users fill a page of ten and a second page of one. Follow and unfollow are
     * checked in the server's follow list for user 1, not in the view alone; the chat and profile
     * buttons are checked through the Intents they start.
     */
    @Test
    public void userSearchPagesFollowsAndUnfollowsOnTheServerAndOpensChatAndProfile() throws Exception {
        String token = login("13800000001");
        TestServer.seed(server, "users", "{'name':'同学#','kind':1,'categories':[]}", 11);
        Activity activity = startResult(ActivityIntents.getLocalSearchResultIntent(RuntimeEnvironment.getApplication(), "同学"));
        ListView list = find(activity);
        waitRows(list, 10);
        scrollToEnd(list);
        waitRows(list, 11);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        long id = ((Account) list.getItemAtPosition(list.getHeaderViewsCount())).getId();
        ImageView follow = (ImageView) row(list, 0).findViewById(R.id.add_follow);
        follow.performClick();
        // The trailing comma keeps a match exact: with id 1, the text "id":1, does not also match
        // the entry for user 12.
        waitFor(() -> api("/users/follows/1", token).contains("\"id\":" + id + ","));
        // Drawable level 1 is the followed look of the button; the second tap must undo the follow
        // on the server.
        waitFor(() -> follow.getDrawable().getLevel() == 1);
        follow.performClick();
        waitFor(() -> !api("/users/follows/1", token).contains("\"id\":" + id + ","));

        row(list, 0).findViewById(R.id.chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id, ((Account) chat.getSerializableExtra("param_account")).getId());
        String name = ((Account) list.getItemAtPosition(list.getHeaderViewsCount())).getName();
        // Starting ChatActivity from the captured Intent shows that the passed Account is enough
        // for it to display the user's name.
        assertTrue(texts(Robolectric.buildActivity(ChatActivity.class, chat).setup().visible().get()).contains(name));
        row(list, 0).findViewById(R.id.user_friend_list_item_user_icon).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id, profile.getLongExtra("param_accountid", 0));
    }

    @Test
    public void articleSearchFindsByTitlePagesAndOpensTheArticle() throws Exception {
        // Eleven matching articles are seeded, yet the list reaches 12 after paging, so the search
        // also returns one more matching article that the server already holds.
        TestServer.seed(server, "learned", "{'userid':1,'title':'笔记#','content':'第#篇','status':1}", 11);
        Activity activity = startResult(ActivityIntents.getSearchResultIntent(RuntimeEnvironment.getApplication(), "笔记"));
        assertTrue(texts(activity).contains("心得:笔记"));
        ListView list = find(activity);
        waitRows(list, 10);
        scrollToEnd(list);
        waitRows(list, 12);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        row(list, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((Learned) list.getItemAtPosition(list.getHeaderViewsCount())).getId(), open.getLongExtra("param_article_id", 0));
        // The article detail is built from the started Intent and must show the author's heading
        // text.
        assertTrue(texts(Robolectric.buildActivity(LearnDetailActivity.class, open).setup().visible().get()).contains("李明的心得"));
    }

    /**
     * Ten seeded teachers lengthen the teacher carousel. Moving to page 10 makes it fetch more, so
     * the adapter count grows from 11 to 12. The three toggleLike calls then cover each of the
     * three carousel types and their server paths.
     */
    @Test
    public void recommendationsPageAtTheEndAndLikeOrUnlikeChangesTheServerAndCarouselCounts() throws Exception {
        String token = login("13800000001");
        TestServer.seed(server, "teachers", "{'userid':5,'title':'老师#','title_sub':'','cover':'teacher/1.jpg','citycode':110100}", 10);
        SubjectActivity teachers = startSubject(0);
        ViewPager pager = (ViewPager) teachers.findViewById(R.id.search_special_vp);
        waitFor(() -> pager.getAdapter().getCount() == 11);
        // The indicator reads position/total, here 1 of 10.
        assertEquals("1/10", pageText(pager, 0, R.id.search_recommend_page_indicator));
        pager.setCurrentItem(10);
        waitFor(() -> pager.getAdapter().getCount() == 12);
        assertEquals("11/12", pageText(pager, 10, R.id.search_recommend_page_indicator));

        toggleLike(teachers, 11, "/teachers/subject/1", token);
        toggleLike(startSubject(1), 0, "/subjectclasses/2", token);
        toggleLike(startSubject(2), 0, "/subjectclasses/3", token);
    }

    /** A carousel that the system recreates, as on a rotation, shows its teacher pages again. */
    @Test
    public void aRecreatedTeacherCarouselShowsItsPagesAgain() {
        ActivityController<SubjectActivity> controller = Robolectric.buildActivity(SubjectActivity.class,
                ActivityIntents.getSubjectIntent(RuntimeEnvironment.getApplication(), 0)).setup().visible();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.search_special_vp);
        // Waiting first for the loaded pages makes the recreation happen after the carousel has
        // its data, not during the first load.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        controller.recreate();
        ViewPager again = (ViewPager) controller.get().findViewById(R.id.search_special_vp);
        // Right after recreate the new pager may have no adapter yet, so the null check keeps the
        // wait from throwing.
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        assertEquals("1/2", pageText(again, 0, R.id.search_recommend_page_indicator));
    }

    /**
     * Backing out of a detail without a change must leave the shown like count at the server's
     * value, here 0. On the classes carousel page 1 starts liked, and unliking then liking again
     * must end at 1 both on the page and on the server.
     */
    @Test
    public void leavingADetailUnchangedOrLikingThenUnlikingKeepsTheCarouselCountTheServers() {
        String token = login("13800000001");
        SubjectActivity teachers = startSubject(0);
        ViewPager pager = (ViewPager) teachers.findViewById(R.id.search_special_vp);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        ActivityController<SubjectDetailActivity> detail = openDetail(teachers, pager, 0);
        back(teachers, detail);
        // back() hands the detail's result to the carousel, so this reads the count after any
        // update it carries.
        assertEquals("0", pageText(pager, 0, R.id.search_recommend_up_num));

        SubjectActivity classes = startSubject(1);
        ViewPager classesPager = (ViewPager) classes.findViewById(R.id.search_special_vp);
        waitFor(() -> classesPager.getAdapter().getCount() == 2);
        detail = openDetail(classes, classesPager, 1);
        View like = detail.get().findViewById(R.id.special_detail_like_layout);
        assertTrue(like.isSelected());
        like.performClick();
        waitFor(() -> !like.isSelected());
        like.performClick();
        waitFor(like::isSelected);
        back(classes, detail);
        assertEquals("1", pageText(classesPager, 1, R.id.search_recommend_up_num));
        assertEquals(1, likeCount("/subjectclasses/1", token));
    }

    /**
     * Searching a, b and a again keeps two entries, with a moved to the front instead of stored
     * twice. Clearing a leaves b, and a new SearchActivity still holds one entry, so the removal
     * is saved.
     */
    @Test
    public void historyMovesARepeatedKeywordToTheFrontAndForgetsAClearedOne() {
        ActivityController<SearchActivity> controller = startSearch();
        SearchActivity activity = controller.get();
        search(activity, "a");
        search(activity, "b");
        search(activity, "a");
        ListView list = history(activity, 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a", list.getAdapter().getItem(0));
        list.getChildAt(0).findViewById(R.id.search_history_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", list.getAdapter().getItem(0));
        controller.pause().stop().destroy();
        assertEquals(1, history(startSearch().get(), 0).getAdapter().getCount());

        SearchActivity cancel = startSearch().get();
        // On a fresh screen the input is empty and the top-bar button reads as cancel; tapping it
        // finishes the activity instead of searching.
        assertEquals("取消", ((TextView) cancel.findViewById(R.id.topbar_search_button)).getText().toString());
        cancel.findViewById(R.id.topbar_search_button).performClick();
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void classesSearchKeepsToTheKeywordAndCityAndReusesTheCachedAreas() {
        // The keyword 瑜伽 gives 2 classes in Beijing; the 海淀区 area leaves 1, and choosing all areas
        // restores both.
        Activity beijing = startResult(ActivityIntents.getKeywordSearchResultIntent(RuntimeEnvironment.getApplication(), "瑜伽"));
        ListView list = (ListView) beijing.findViewById(R.id.search_result_classes_list);
        waitRows(list, 2);
        pick(beijing, R.id.search_result_classes_area_button_layout, "海淀区");
        waitRows(list, 1);
        assertEquals("周末瑜伽体验课", title(list, 0));
        // the second opening shows the cached areas, not a loading view
        pick(beijing, R.id.search_result_classes_area_button_layout, "全部地区");
        waitRows(list, 2);
        pick(beijing, R.id.search_result_classes_price_button_layout, "由高到低");
        waitFor(() -> title(list, 0).equals("晨间瑜伽入门"));
        // The price popup is reopened to enter a custom range instead of picking a preset row.
        beijing.findViewById(R.id.search_result_classes_price_button_layout).performClick();
        View prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> prices.findViewById(R.id.search_result_filter_text_begin) != null);
        // The range row is the parent of both EditTexts; tapping it applies the entered 0 to 100
        // range, which leaves 1 class and is echoed on the price button.
        View range = (View) prices.findViewById(R.id.search_result_filter_text_begin).getParent();
        ((EditText) range.findViewById(R.id.search_result_filter_text_begin)).setText("0");
        ((EditText) range.findViewById(R.id.search_result_filter_text_end)).setText("100");
        range.performClick();
        waitRows(list, 1);
        assertEquals("价格范围:[0,100]", ((TextView) beijing.findViewById(R.id.search_result_classes_price_button)).getText().toString());

        // With Shanghai saved, a new search for 美术 returns only that city's one class.
        AppPrefs.saveCity(RuntimeEnvironment.getApplication(), "上海市", 310100);
        Activity shanghai = startResult(ActivityIntents.getKeywordSearchResultIntent(RuntimeEnvironment.getApplication(), "美术"));
        ListView other = (ListView) shanghai.findViewById(R.id.search_result_classes_list);
        waitRows(other, 1);
        assertEquals("儿童创意美术", title(other, 0));
    }

    @Test
    public void followAndLikeWithoutALoginAskForTheLoginAndChangeNothing() {
        // Without a saved account, following a user and liking a teacher page both start an
        // activity for result with request code 1000. The server state read afterwards, with no
        // token, shows that neither action reached it.
        Activity users = startResult(ActivityIntents.getLocalSearchResultIntent(RuntimeEnvironment.getApplication(), "王芳"));
        ListView list = find(users);
        waitRows(list, 1);
        row(list, 0).findViewById(R.id.add_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, shadowOf(users).getNextStartedActivityForResult().requestCode);

        SubjectActivity teachers = startSubject(0);
        ViewPager pager = (ViewPager) teachers.findViewById(R.id.search_special_vp);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        ActivityController<SubjectDetailActivity> detail = openDetail(teachers, pager, 0);
        detail.get().findViewById(R.id.special_detail_like_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, shadowOf(detail.get()).getNextStartedActivityForResult().requestCode);
        // The like count stays 0 and user 2's follower list stays empty.
        assertEquals(0, likeCount("/teachers/subject/2", null));
        assertEquals(0, JsonParser.parseString(api("/users/followers/2", null)).getAsJsonObject().getAsJsonArray("result").size());
    }

    @Test
    public void aFailedFirstPageOffersARetryThatLoadsTheCarousel() {
        // Stopping the server makes the first carousel request fail, so the error view with its
        // retry text appears.
        server.stop();
        SubjectActivity activity = startSubject(1);
        waitFor(() -> texts(activity).contains("加载失败，点击重试"));
        TestServer.restart();
        View error = activity.findViewById(R.id.default_data_load_error_text);
        // The click listener may be on an ancestor of the error text, so the loop climbs parents
        // until it reaches the view that handles the tap.
        while (!error.hasOnClickListeners()) {
            error = (View) error.getParent();
        }
        // The retry runs after TestServer.restart, so it loads the two pages and their text.
        error.performClick();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.search_special_vp);
        waitFor(() -> pager.getAdapter().getCount() == 2 && texts(activity).contains("音乐之夜"));
    }

    @Test
    public void pullingTheUserOrArticleResultsDownReloadsTheFirstPageInPlace() throws Exception {
        // Eleven users and eleven articles fill a first page of ten on each list. One newer record
        // each is then added, and a pull down on each list must show it first while the row count
        // stays 10, so the refresh replaces the first page instead of appending.
        TestServer.seed(server, "users", "{'name':'同学#','kind':1,'categories':[]}", 11);
        TestServer.seed(server, "learned", "{'userid':1,'title':'笔记#','content':'','status':1}", 11);
        ListView users = find(startResult(ActivityIntents.getLocalSearchResultIntent(RuntimeEnvironment.getApplication(), "同学")));
        ListView articles = find(startResult(ActivityIntents.getSearchResultIntent(RuntimeEnvironment.getApplication(), "笔记")));
        waitRows(users, 10);
        waitRows(articles, 10);
        TestServer.seed(server, "users", "{'name':'同学新','kind':1,'categories':[]}", 1);
        TestServer.seed(server, "learned", "{'userid':1,'title':'笔记新','content':'','status':1}", 1);
        pullDown(users);
        pullDown(articles);
        waitFor(() -> ((Account) users.getItemAtPosition(users.getHeaderViewsCount())).getName().equals("同学新"));
        waitFor(() -> ((Learned) articles.getItemAtPosition(articles.getHeaderViewsCount())).getTitle().equals("笔记新"));
        assertEquals(10, rows(users));
        assertEquals(10, rows(articles));
    }

    // ---- helpers ----

    private static ListView find(Activity activity) {
        // Searches the whole window, so the first ListView found depth first is the result list on
        // these screens.
        return findList(activity.getWindow().getDecorView());
    }

    /**
     * Checks the view itself before its children, so with nested lists the outermost one wins;
     * returns null when the tree has no ListView.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Idling after setup lets work that the activity posted during creation run before the test
     * reads the carousel.
     */
    private SubjectActivity startSubject(int type) {
        SubjectActivity activity = Robolectric.buildActivity(SubjectActivity.class,
                ActivityIntents.getSubjectIntent(RuntimeEnvironment.getApplication(), type)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * instantiateItem is used to fetch the fragment at that position.
     */
    private static Fragment page(ViewPager pager, int position) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /**
     * Needs the page fragment's view to exist; the callers move or wait to that position first.
     */
    private static String pageText(ViewPager pager, int position, int id) {
        return ((TextView) page(pager, position).getView().findViewById(id)).getText().toString();
    }

    /** Taps the carousel page and starts the detail screen it asks for, once its data is shown. */
    private static ActivityController<SubjectDetailActivity> openDetail(SubjectActivity activity, ViewPager pager, int position) {
        // Selecting the page and idling lays it out, so its view exists and can take the tap.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        page(pager, position).getView().performClick();
        // The tap starts the detail for a result; the recorded Intent is what builds the detail
        // here, since Robolectric only records the start.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<SubjectDetailActivity> detail = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().visible();
        // The like control's enabled state is the signal that the detail has loaded its data.
        waitFor(() -> detail.get().findViewById(R.id.special_detail_like_layout).isEnabled());
        return detail;
    }

    /** Presses back on the detail screen and hands its result to the carousel. */
    private static void back(SubjectActivity activity, ActivityController<SubjectDetailActivity> detail) {
        // onBackPressed lets the detail set its result code and data before they are read below.
        detail.get().onBackPressed();
        // The detail's own Intent is passed back as the request so Robolectric can match it to the
        // startActivityForResult call and deliver the result to the carousel's onActivityResult.
        shadowOf(activity).receiveResult(detail.getIntent(), shadowOf(detail.get()).getResultCode(), shadowOf(detail.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works for either state: it reads whether the detail starts liked, flips it once, and expects
     * the server and the page to move by one in the matching direction.
     */
    private void toggleLike(SubjectActivity activity, int position, String path, String token) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.search_special_vp);
        // A position that is still a LoadingFragment has no like count to read, so the wait
        // requires a loaded page there.
        waitFor(() -> pager.getAdapter().getCount() > position && !(page(pager, position) instanceof LoadingFragment));
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Both counts are taken before the detail opens, so the checks compare against them.
        long shown = Long.parseLong(pageText(pager, position, R.id.search_recommend_up_num));
        long count = likeCount(path, token);
        ActivityController<SubjectDetailActivity> detail = openDetail(activity, pager, position);
        View like = detail.get().findViewById(R.id.special_detail_like_layout);
        boolean liked = like.isSelected();
        like.performClick();
        waitFor(() -> like.isSelected() != liked);
        back(activity, detail);
        // Example: a page showing 3 that starts liked becomes unliked, so delta is -1 and the page
        // must show 2 and the server one less than before.
        long delta = liked ? -1 : 1;
        assertEquals(count + delta, likeCount(path, token));
        assertEquals(String.valueOf(shown + delta), pageText(pager, position, R.id.search_recommend_up_num));
    }

    /**
     * Reads result.like_count from the server's JSON envelope; the token may be null for a request
     * without a login.
     */
    private static long likeCount(String path, String token) {
        return JsonParser.parseString(api(path, token)).getAsJsonObject().getAsJsonObject("result").get("like_count").getAsLong();
    }

    /**
     * All events share one down and event time t; only the y coordinate changes, from 40 to 400, a
     * 360 pixel drag.
     */
    private static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 40, 0));
        // Eighteen moves of 20 pixels each give the list a gradual drag instead of a jump.
        for (int y = 60; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<SearchActivity> startSearch() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
                ActivityIntents.getSearchIntent(RuntimeEnvironment.getApplication())).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Idling after the tap runs the search's posted work, including the save of the keyword to the
     * history.
     */
    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.topbar_search_input)).setText(keyword);
        activity.findViewById(R.id.topbar_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first call takes the start to check; the loop then drains every start still recorded, so
     * a later call sees only searches made after this one.
     */
    private static void assertResult(Activity activity, int type, String keyword) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("param_search_type", -1));
        assertEquals(keyword, intent.getStringExtra("param_search_keyword"));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // earlier searches
        }
    }

    /**
     * Child 0 of the sliding tab layout is the tab strip, and its children are the tabs in order.
     */
    private static void clickTab(SearchActivity activity, int tab) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tab_layout)).getChildAt(0);
        strip.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reaches the tab's fragment through SearchPagerAdapter, so the fragment's view must already
     * be created.
     */
    private static ListView history(SearchActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpager);
        return (ListView) ((SearchPagerAdapter) pager.getAdapter()).getFragments().get(tab).getView().findViewById(R.id.search_history_lv);
    }

    private static Activity startResult(Intent intent) {
        Activity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Joins the text of every visible TextView, one per line, for contains checks on what the
     * screen shows.
     */
    private static String texts(Activity activity) {
        StringBuilder b = new StringBuilder();
        collect(activity.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Returning here skips the whole subtree, so text inside a hidden layout is not collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** Data rows shown (adapter rows without the pull header and load-more footer). */
    private static int rows(ListView list) {
        // Example: 12 adapter rows with one header and one footer count as 10; no adapter yet
        // counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Polls, so it also waits out a page that is still loading.
     */
    private static void waitRows(ListView list, int n) {
        waitFor(() -> rows(list) == n);
    }

    /**
     * getChildAt counts only the rows on screen, so the adapter position is shifted by the first
     * visible one; the result is null for a row scrolled out of view.
     */
    private static View row(ListView list, int i) {
        int position = list.getHeaderViewsCount() + i;
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Valid only on the classes result list, whose items are Classes.
     */
    private static String title(ListView list, int i) {
        return ((Classes) list.getItemAtPosition(list.getHeaderViewsCount() + i)).getTitle();
    }

    /** Scrolls the list down in small steps, as a finger does, until the end. */
    private static void scrollToEnd(ListView list) {
        // canScrollList(1) turns false at the bottom; the limit of 100 steps bounds the loop if
        // the list keeps growing.
        for (int i = 0; i < 100 && list.canScrollList(1); i++) {
            list.scrollListBy(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens a filter popup and taps its row with the given text, once the row shows. */
    private static void pick(Activity activity, int button, String option) {
        // The tap opens the popup; getLatestPopupWindow then returns it.
        activity.findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView().findViewById(R.id.search_result_filter_list);
        // The popup's rows may fill after it opens, so the tap waits until a row with the text
        // exists.
        waitFor(() -> option(options, option) != null);
        option(options, option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first row whose text contains the given text, or null while the list is not on
     * screen.
     */
    private static View option(ListView options, String text) {
        for (int i = 0; options.isShown() && i < options.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            collect(options.getChildAt(i), b);
            if (b.toString().contains(text)) {
                return options.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Delegates to TestServer.waitFor so every wait in these tests polls the same way.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        TestServer.waitFor(condition);
    }

    /** Logs in through the app's UserApi and keeps the account as LoginCallback does; returns its token. */
    static String login(String mobile) {
        // The one-element array lets the login callback hand its Account out of the lambda.
        final Account[] account = new Account[1];
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> account[0] = r.getData());
        TestServer.waitFor(() -> account[0] != null);
        AppManager.getInstance().saveAccount(account[0]);
        return account[0].getToken();
    }

    /** Asks the server stand-in through its HTTP API. */
    static String api(String path, String token) {
        try {
            // The host comes from the warmup.api.host system property, and every path sits under
            // /v3.
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("warmup.api.host") + "/v3" + path).openConnection();
            if (token != null) {
                c.setRequestProperty("XACCESSTOKEN", token);
            }
            // The delimiter \A makes Scanner return the whole body as one token; an empty body
            // gives "".
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (java.io.IOException e) {
            // Checked IOException is turned into an AssertionError so callers inside waitFor's
            // BooleanSupplier lambdas can use api without a throws clause.
            throw new AssertionError(e);
        }
    }
}
