/*
 * Robolectric tests that drive the class detail screen against a test API server. Each test logs a
 * user in with login and opens ClassesActivity through open. It then clicks views and checks
 * several results: view texts, the activities started, toasts, and what the server now holds, read
 * back through detail and rows. The server handle is reset before each test, and a fixed device
 * location is set as a system property before any screen starts, so the distance text comes out
 * the same every run. Because login changes who the later calls act as, the order of login and
 * open calls inside a test matters.
 */
package com.sydenia.warmup.ui.activity.classes;

import static com.sydenia.warmup.ui.activity.classes.ClassesTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.model.classes.ClassesDetailModel;
import com.sydenia.warmup.ui.activity.classes.comment.ReportActivity;
import com.sydenia.warmup.ui.activity.login.LoginMainActivity;
import com.sydenia.warmup.ui.activity.map.MapLocationActivity;
import com.sydenia.warmup.ui.activity.share.ShareContactsSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apiserver.ApiServer;

/** The class screen: its detail and description, likes, the share sheet and what it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ClassesJobsTest {

    /**
     * Read only by the report check at the end of the share sheet test, which compares the
     * server's stored report rows.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        // The exact counts and rows asserted below assume no likes, favourites or reports are left
        // from other tests.
        server = TestServer.restart();
        // Near the Drum Tower, about 6 km from the lake-side class 5.
        System.setProperty("amap.location", "39.99,116.39,北京市");
    }

    /**
     * Public and static so the booking and comment tests can reach the class screen the same way.
     */
    public static ClassesActivity open(long classesId) {
        ClassesActivity a = start(ClassesActivity.class, ActivityIntents.getClassesIntent(RuntimeEnvironment.getApplication(), classesId));
        // Returns once the activity's classes field is set, so callers can read views filled from
        // the loaded class; fields filled later, such as the distance, need their own wait.
        TestServer.waitFor(() -> a.classes != null);
        return a;
    }

    @Test
    public void detailShowsTheClassItsMapTeacherNewestCommentAndDescription() {
        // Which user is logged in decides the bottom button's label, because it depends on that
        // user's sessions and ratings for the class.
        login("13800000001");
        ClassesActivity a = open(5);
        // The distance is set after the class arrives, so the test waits for it separately; 5.6 km
        // is measured from the location set in startServer.
        TestServer.waitFor(() -> text(a, R.id.txt_view_distance).length() > 0);
        assertTrue(a.findViewById(R.id.classes_title).isShown());
        assertEquals("水彩风景写生", text(a, R.id.classes_title));
        assertEquals("¥120.0/剩余8", text(a, R.id.classes_price_joins));
        assertEquals("距离5.6公里", text(a, R.id.txt_view_distance));
        assertEquals("刘洋", text(a, R.id.classes_teacher_name));
        assertEquals("老师讲解很细致，第一次画出了满意的作品。", text(a, R.id.comment_list_item_content));
        // This month's calendar; the class's one session is over, so the user may rate the teacher.
        assertTrue(((GridView) a.findViewById(R.id.classes_book_month_gridview)).isShown());
        // Class 5 has only one session, and it is over, so the left bottom label offers rating
        // instead of joining.
        assertEquals("评价教师", text(a, R.id.classes_bottom_button_txt_left));

        a.findViewById(R.id.classes_intro_button).performClick();
        ClassesDescriptionActivity d = next(a, ClassesDescriptionActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) d.findViewById(R.id.web);
        // The description reaches the WebView through loadDataWithBaseURL, and the shadow keeps
        // the last data it was given.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("三小时户外写生，画材由老师准备。", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Robolectric's WebView loads no page, so the test calls the client's onPageFinished
        // itself before it checks that the web view is shown.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertTrue(web.isShown());

        // A detail without its class opens with no description page.
        ClassesDescriptionActivity empty = start(ClassesDescriptionActivity.class, ActivityIntents
                .getClassesDescriptionIntent(RuntimeEnvironment.getApplication(), new ClassesDetailModel()));
        // A detail model whose class is unset gives the description screen no fragment in its web
        // layout.
        assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.web_layout));
    }

    @Test
    public void likeAndUnlikeAClass() {
        login("13800000002");
        ClassesActivity a = open(4);
        assertFalse(a.likeButton.isSelected());
        a.likeButton.performClick();
        // The condition also waits for isClickable, so the server is read only after the button
        // takes clicks again.
        TestServer.waitFor(() -> a.likeButton.isSelected() && a.likeButton.isClickable());
        assertTrue(detail(4).getClasses().is_like());
        // One like from this user takes the count from 0 to 1.
        assertEquals(1, detail(4).getClasses().getLikeCount());

        // Unlike on the description screen; the class screen takes the changed class back.
        a.findViewById(R.id.classes_intro).performClick();
        ClassesDescriptionActivity d = next(a, ClassesDescriptionActivity.class);
        // The description screen opens with the state the class screen already had: liked, and the
        // button enabled.
        assertTrue(d.likeButton.isSelected() && d.likeButton.isEnabled());
        d.likeButton.performClick();
        TestServer.waitFor(() -> !d.likeButton.isSelected() && d.likeButton.isClickable());
        assertFalse(detail(4).getClasses().is_like());
        // Hands the description screen's result to the class screen, which then shows the class as
        // unliked.
        returnResult(d, a);
        assertFalse(a.likeButton.isSelected());
    }

    @Test
    public void shareSheetFavouritesReportsAndShares() {
        login("13800000001");
        ClassesActivity a = open(4);
        a.shareButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView items = (GridView) sheet.findViewById(R.id.share_icons_layout_bottom);
        // Advances the main looper clock by 200 ms so delayed work posted by the sheet runs before
        // its grid children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(items.getChildAt(0).isSelected());

        // Favourite, then unfavourite: the user's favourites on the server follow.
        items.getChildAt(0).performClick();
        waitWithClock(() -> items.getChildAt(0).isSelected());
        assertTrue(detail(4).getClasses().isFavorited());
        items.getChildAt(0).performClick();
        waitWithClock(() -> !items.getChildAt(0).isSelected());
        assertFalse(detail(4).getClasses().isFavorited());

        // A third-party platform: its client is not installed here.
        GridView platforms = (GridView) sheet.findViewById(R.id.share_icons_layout_top);
        // Position 1 of the top grid is an external platform whose client is absent, so the app
        // shows a toast and closes the sheet.
        platforms.performItemClick(platforms.getChildAt(1), 1, 1);
        // Runs the pending main-looper work so the toast and the dismissal have happened before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信没有安装或版本过低!", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // In-app friends: the friend picker opens with the class.
        a.shareButton.performClick();
        // The platforms and items references from the first sheet are reused, so this relies on
        // the share button showing that same sheet again.
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareContactsSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker gets the class id in the param_classes_id extra; the 0 default would make a
        // missing extra fail the check.
        assertEquals(4, picker.getLongExtra("param_classes_id", 0));

        // Report: the report screen, a text, submit; the server keeps the report.
        a.shareButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        items.getChildAt(1).performClick();
        ReportActivity report = next(a, ReportActivity.class);
        type(report, R.id.report_content, "地址写错了");
        clickTopBarText(report, "提交");
        TestServer.waitFor(report::isFinishing);
        // The stored row names the table classes, target 4, and the logged-in user 1.
        assertEquals("[{\"table\":\"classes\",\"target\":4,\"userid\":1,\"content\":\"地址写错了\"}]", rows(server, "reports"));
    }

    @Test
    public void bottomBarFollowsKindAndStatus() {
        // Not logged in: joining asks to log in first.
        ClassesActivity guest = open(4);
        assertEquals("我要参加", text(guest, R.id.classes_bottom_button_txt_left));
        guest.findViewById(R.id.classes_bottom_button_layout).performClick();
        // A guest who taps the join button is sent to the login screen instead.
        assertEquals(LoginMainActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        ClassesActivity one = open(4);
        // The price here has a full-width yen sign and no remaining-places part, unlike the price
        // line on the detail.
        assertEquals("￥59.0", text(one, R.id.classes_bottom_button_txt_right));
        // Rating is for classes that are over.
        one.findViewById(R.id.classes_no_comment_layout).performClick();
        assertEquals("需参加完课程后才可评论", ShadowToast.getTextOfLatestToast());

        login("13800000002");
        ClassesActivity rated = open(5);
        assertEquals("课程已过期", text(rated, R.id.classes_bottom_button_txt_left));
        // Once user 2 has rated class 5, the bottom button shows the expired label and has no
        // click listener at all.
        assertFalse(rated.findViewById(R.id.classes_bottom_button_layout).hasOnClickListeners());
        ClassesActivity bought = open(2);
        assertEquals("导航", text(bought, R.id.classes_bottom_button_txt_left));
        bought.findViewById(R.id.classes_bottom_button_layout).performClick();
        Intent map = shadowOf(bought).getNextStartedActivity();
        assertEquals(MapLocationActivity.class.getName(), map.getComponent().getClassName());
        // Floats are compared with a 0.001 tolerance.
        assertEquals(116.316f, map.getFloatExtra("param_longitude", 0), 0.001f);
    }
}
