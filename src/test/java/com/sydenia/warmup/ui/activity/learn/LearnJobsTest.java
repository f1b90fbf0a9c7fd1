/*
 * Drives the learned-article screens in Robolectric against the server that TestServer restarts
 * before each test. The screens covered are a user's list, the detail page with its like button,
 * and writing and editing an article with a cropped cover. Each test builds the next activity from
 * the intent the previous screen started, and hands results back with receiveResult, so screens
 * follow the order the user meets them in. Replies from the server arrive asynchronously and are
 * awaited with TestServer.waitFor. Results are checked on screen and again by reading the article
 * back through LearnedApi in fetch, userList and feed.
 */
package com.sydenia.warmup.ui.activity.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.LearnedApi;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.learned.UserLearned;
import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.login.LoginMainActivity;
import com.sydenia.warmup.ui.activity.mine.PhotoClipActivity;
import com.sydenia.warmup.ui.web.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Learned articles: the detail page with likes, a user's list, writing and editing an article,
 * each on the server stand-in. Native graphics, so the cover crop decodes a real picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnJobsTest {

    /**
     * Application context shared by the api helpers and by ActivityIntents when building intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // A fresh server per test keeps likes and created articles from leaking between tests;
        // later assertions rely on starting counts such as zero likes and two own articles.
        TestServer.restart();
    }

    @Test
    public void detailFromAUsersListShowsTheArticleAndLikesChangeTheServerCount() {
        // Logged in, so the like click goes to the server; the missing-article test shows that
        // without a login it opens the login screen instead.
        login("13800000001");
        // The false flag marks this as someone else's list, for user id 2.
        UserLearnedListActivity list = Robolectric.buildActivity(UserLearnedListActivity.class,
                ActivityIntents.getUserLearnedListIntent(app, 2, false, "王芳")).setup().visible().get();
        ListView rows = (ListView) list.findViewById(R.id.user_learned_classes_list);
        // User 2 has exactly one article on the fresh server.
        TestServer.waitFor(() -> list.listAdapter.getCount() == 1);
        // The first data row comes after any header views, so the header count is its child index.
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        // The extra defaults to true here, so reading false proves the list passed false for
        // another user's article.
        assertFalse(open.getBooleanExtra("param_is_learn_editable", true));

        LearnDetailActivity detail = Robolectric.buildActivity(LearnDetailActivity.class, open).setup().visible().get();
        TextView title = (TextView) detail.findViewById(R.id.learn_title);
        TestServer.waitFor(() -> title.getText().length() > 0);
        assertEquals("瑜伽体验课笔记", title.getText().toString());
        assertEquals("王芳", ((TextView) detail.findViewById(R.id.learn_detail_user_name)).getText().toString());
        // The title stays hidden until the web page reports it has finished; finishWebPage fires
        // that callback, after which the title is shown.
        assertFalse(title.isShown());
        WebView web = finishWebPage(detail);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("呼吸比动作更重要"));
        assertTrue(title.isShown());

        // On the detail page the first top-bar button is the like button.
        View like = topBarButton(detail, 0);
        like.performClick();
        TestServer.waitFor(like::isSelected);
        // The count is read back from the server, so the like reached it rather than only changing
        // the view; the second click brings it back to 0 and clears is_like.
        assertEquals(1, fetch(2).getLike_count());
        like.performClick();
        TestServer.waitFor(() -> !like.isSelected());
        UserLearned after = fetch(2);
        assertEquals(0, after.getLike_count());
        assertFalse(after.isIs_like());

        // The more link opens the author's list, carrying the author's id 2.
        detail.findViewById(R.id.learn_detail_more).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserLearnedListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getLongExtra("param_accountid", -1));
    }

    @Test
    public void ownListLoadsTheNextPageOnScrollAndOpensOwnArticlesEditable() {
        Account me = login("13800000001");
        // A one-element array lets the callbacks count completions from inside the lambda.
        int[] made = {0};
        for (int i = 0; i < 9; i++) {
            new LearnedApi(app).createLearned("心得" + i, "内容" + i, 5, "learned/1.jpg", "mobile", r -> made[0]++);
        }
        // Two articles already exist, so nine more make 11 in all: a first page of 10 and one more
        // row on the next page.
        TestServer.waitFor(() -> made[0] == 9);

        UserLearnedListActivity list = Robolectric.buildActivity(UserLearnedListActivity.class,
                ActivityIntents.getUserLearnedListIntent(app, me.getId(), true, me.getName())).setup().visible().get();
        ListView rows = (ListView) list.findViewById(R.id.user_learned_classes_list);
        TestServer.waitFor(() -> list.listAdapter.getCount() == 10);
        // The scroll runs inside the condition, so it repeats on each check until the next page
        // has added the 11th row.
        TestServer.waitFor(() -> {
            rows.scrollListBy(40);
            return list.listAdapter.getCount() == 11;
        });
        // Index 10 is the last row, which is the oldest of the articles that were there before the
        // test.
        assertEquals("第一次水彩写生", list.listAdapter.getItem(10).getTitle());

        // After scrolling back to the top, the main looper is idled so the rows are laid out again
        // before getChildAt reads them.
        rows.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(LearnDetailActivity.class.getName(), open.getComponent().getClassName());
        // The own list opens its articles with the editable flag set.
        assertTrue(open.getBooleanExtra("param_is_learn_editable", false));
    }

    @Test
    public void writeAnArticleWithAJoinedClassAndACroppedCover() throws Exception {
        Account me = login("13800000001");
        UserLearnedListActivity list = Robolectric.buildActivity(UserLearnedListActivity.class,
                ActivityIntents.getUserLearnedListIntent(app, me.getId(), true, me.getName())).setup().visible().get();
        // The logged-in user starts with two articles.
        TestServer.waitFor(() -> list.listAdapter.getCount() == 2);
        // On the own list the first top-bar button is the write button.
        topBarButton(list, 0).performClick();
        IntentForResult write = shadowOf(list).getNextStartedActivityForResult();
        UserLearnEditActivity edit = Robolectric.buildActivity(UserLearnEditActivity.class, write.intent).setup().visible().get();
        edit.titleEdit.setText("新的心得");
        edit.contentEdit.setText("第二次上课就能跟上节奏了。");

        edit.findViewById(R.id.addclasses).performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        AddLearnedClassesActivity classes = Robolectric.buildActivity(AddLearnedClassesActivity.class, pick.intent).setup().visible().get();
        ListView joined = (ListView) classes.findViewById(R.id.classes_listview);
        // The wait ends only once the adapter holds at least one real row besides the header and
        // footer views.
        TestServer.waitFor(() -> joined.getAdapter() != null
                && joined.getAdapter().getCount() > joined.getHeaderViewsCount() + joined.getFooterViewsCount());
        joined.getChildAt(joined.getHeaderViewsCount()).performClick();
        // Tapping a class finishes the picker with that class as its result.
        assertTrue(classes.isFinishing());
        Intent picked = shadowOf(classes).getResultIntent();
        // Robolectric does not pass results between activities built separately, so the picker's
        // result is delivered to the edit screen by hand.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(picked.getStringExtra("param_classes_name"), edit.classesView.getText().toString());

        // A cover is required before saving, as the refusal test shows.
        cropCover(edit);
        topBarButton(edit, 0).performClick();
        TestServer.waitFor(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Passing the edit screen's result code back to the list makes it reload, growing it from
        // 2 rows to 3.
        shadowOf(list).receiveResult(write.intent, shadowOf(edit).getResultCode(), null);
        TestServer.waitFor(() -> list.listAdapter.getCount() == 3);
        // The new article is at the top of the list.
        Learned made = list.listAdapter.getItem(0);
        assertEquals("新的心得", made.getTitle());
        // The class chosen in the picker is the one stored with the article on the server.
        assertEquals(picked.getLongExtra("param_classes_id", 0), fetch(made.getId()).getClassesid());
        // The cover's key must name a non-empty file on the upload host.
        assertTrue(storedFileSize(made.getHeadimg()) > 0);
        // The article also shows up in the feed for the current city.
        assertTrue(titles(feed()).contains("新的心得"));
    }

    @Test
    public void editAnArticleFromItsDetailKeepsItsCoverAndReloadsTheDetail() {
        Account me = login("13800000001");
        // Article 1 is opened as editable, so its first top-bar button is edit rather than like.
        LearnDetailActivity detail = Robolectric.buildActivity(LearnDetailActivity.class,
                ActivityIntents.getLearnDetailIntent(app, 1, true, me.getName())).setup().visible().get();
        TextView title = (TextView) detail.findViewById(R.id.learn_title);
        TestServer.waitFor(() -> title.getText().length() > 0);
        topBarButton(detail, 0).performClick();
        IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();

        UserLearnedEditActivity edit = Robolectric.buildActivity(UserLearnedEditActivity.class, open.intent).setup().visible().get();
        // The edit screen fills its fields from the server, so the wait ends once the title has
        // arrived.
        TestServer.waitFor(() -> edit.titleEdit.getText().length() > 0);
        assertEquals("水彩风景写生", edit.classesView.getText().toString());
        edit.titleEdit.setText("湖边水彩写生");
        edit.contentEdit.setText("先铺大色块，再画细节。");
        topBarButton(edit, 0).performClick();
        TestServer.waitFor(edit::isFinishing);
        UserLearned saved = fetch(1);
        assertEquals("湖边水彩写生", saved.getTitle());
        assertEquals("先铺大色块，再画细节。", saved.getContent());
        // No new crop was made, so the stored cover key stays the same.
        assertEquals("learned/1.jpg", saved.getHeadimg());

        // Returning the edit result makes the detail reload, and the new title shows it did.
        shadowOf(detail).receiveResult(open.intent, shadowOf(edit).getResultCode(), null);
        TestServer.waitFor(() -> title.getText().toString().equals("湖边水彩写生"));
        ViewGroup web = (ViewGroup) detail.findViewById(R.id.learn_detail_webfragment_layout);
        // After the reload the web layout still holds a single child, not a second page stacked on
        // the first.
        assertEquals(1, web.getChildCount());
    }

    @Test
    public void writingRefusesAMissingCoverTitleContentOrClass() throws Exception {
        Account me = login("13800000001");
        UserLearnEditActivity edit = Robolectric.buildActivity(UserLearnEditActivity.class,
                ActivityIntents.getUserLearnEditIntent(app, me.getId(), me.getKind())).setup().visible().get();
        View save = topBarButton(edit, 0);
        save.performClick();
        assertEquals("请选择封面图片", ShadowToast.getTextOfLatestToast());

        cropCover(edit);
        // A title of only spaces counts as empty.
        edit.titleEdit.setText("  ");
        save.performClick();
        TestServer.waitFor(() -> "标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
        edit.titleEdit.setText("标题");
        save.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        edit.contentEdit.setText("内容");
        save.performClick();
        // With every text field filled but no class chosen, the server-side class check is what
        // refuses.
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());

        assertFalse(edit.isFinishing());
        // None of the refused saves created an article; the list still has its two starting
        // articles.
        assertEquals(2, userList(me.getId()).size());
    }

    @Test
    public void editingUploadsOnlyANewCropAndRefusesEmptyContent() throws Exception {
        login("13800000001");
        // The edit intent carries article 1's current cover key, which the screen keeps unless a
        // new crop is made.
        Intent open = ActivityIntents.getUserLearnedEditIntent(app, 1, "learned/1.jpg", 5);
        // a crop left by an earlier article is not this article's cover
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
                new FileOutputStream(new File(app.getCacheDir(), "setup_clip_file_learned.jpg")));
        // The first edit saves without cropping, so the leftover file in the cache must not
        // replace the cover.
        UserLearnedEditActivity first = Robolectric.buildActivity(UserLearnedEditActivity.class, open).setup().visible().get();
        TestServer.waitFor(() -> first.titleEdit.getText().length() > 0);
        topBarButton(first, 0).performClick();
        TestServer.waitFor(first::isFinishing);
        assertEquals("learned/1.jpg", fetch(1).getHeadimg());

        UserLearnedEditActivity second = Robolectric.buildActivity(UserLearnedEditActivity.class, open).setup().visible().get();
        TestServer.waitFor(() -> second.titleEdit.getText().length() > 0);
        // The second edit makes a fresh crop, which overwrites that cache file.
        cropCover(second);
        // Emptying the content must stop the save before the new cover is uploaded, so the stored
        // key is unchanged after the refusal.
        second.contentEdit.setText("");
        topBarButton(second, 0).performClick();
        TestServer.waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("learned/1.jpg", fetch(1).getHeadimg());
        second.contentEdit.setText("换了封面");
        topBarButton(second, 0).performClick();
        TestServer.waitFor(second::isFinishing);
        UserLearned saved = fetch(1);
        assertNotEquals("learned/1.jpg", saved.getHeadimg());
        // The uploaded cover has the same byte length as the crop file in the cache, so that file
        // is what was sent.
        assertEquals(new File(app.getCacheDir(), "setup_clip_file_learned.jpg").length(), storedFileSize(saved.getHeadimg()));
    }

    @Test
    public void aMissingArticleShowsTheErrorPageAndLikingNeedsLogin() {
        // No article has id 99 on the fresh server.
        LearnDetailActivity missing = Robolectric.buildActivity(LearnDetailActivity.class,
                ActivityIntents.getLearnDetailIntent(app, 99, false, "王芳")).setup().visible().get();
        View error = missing.findViewById(R.id.default_data_load_error_text);
        TestServer.waitFor(error::isShown);
        assertEquals("内容不存在或已删除", ShadowToast.getTextOfLatestToast());
        // The like button stays disabled while the error page is shown.
        assertFalse(topBarButton(missing, 0).isEnabled());

        // No login happens in this test, so the like click opens the login screen, leaves the
        // button unselected and leaves the server count at 0.
        LearnDetailActivity detail = Robolectric.buildActivity(LearnDetailActivity.class,
                ActivityIntents.getLearnDetailIntent(app, 2, false, "王芳")).setup().visible().get();
        View like = topBarButton(detail, 0);
        TestServer.waitFor(like::isEnabled);
        like.performClick();
        assertEquals(LoginMainActivity.class.getName(),
                shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(like.isSelected());
        assertEquals(0, fetch(2).getLike_count());
    }

    @Test
    public void anotherUsersListHasNoWriteButtonAndAnEmptyListSaysSo() {
        // User 3 has no articles, and the false flag marks the list as someone else's.
        UserLearnedListActivity list = Robolectric.buildActivity(UserLearnedListActivity.class,
                ActivityIntents.getUserLearnedListIntent(app, 3, false, "张伟")).setup().visible().get();
        TextView empty = (TextView) list.findViewById(R.id.default_data_load_empty_text);
        TestServer.waitFor(empty::isShown);
        assertTrue(empty.getText().length() > 0);
        // The top bar's right-hand container has no buttons, so there is no write button on
        // another user's list.
        ViewGroup right = (ViewGroup) ((ViewGroup) list.getWindow().getDecorView().findViewById(R.id.topbar_right)).getChildAt(0);
        assertEquals(0, right.getChildCount());
    }

    // ---- helpers ----

    private Account login(String mobile) {
        // The array holds the reply, because the callback cannot assign a local variable. The
        // account is saved in AppManager so that later api calls and activities act as this user.
        Account[] out = new Account[1];
        new UserApi(app).login(mobile, "123456", r -> {
            AppManager.getInstance().saveAccount(r.getData());
            out[0] = r.getData();
        });
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    /**
     * The right side of the top bar holds one container, and the buttons are that container's
     * children in order.
     */
    private static View topBarButton(Activity activity, int index) {
        ViewGroup right = (ViewGroup) activity.getWindow().getDecorView().findViewById(R.id.topbar_right);
        return ((ViewGroup) right.getChildAt(0)).getChildAt(index);
    }

    /** The web fragment fetches the page; Robolectric's WebView never ends a load, so the test does. */
    private static WebView finishWebPage(LearnDetailActivity detail) {
        // The fragment is looked up by its container id, and its WebView by the id inside the
        // fragment's own view.
        WebFragment fragment = (WebFragment) detail.getSupportFragmentManager().findFragmentById(R.id.learn_detail_webfragment_layout);
        WebView web = (WebView) fragment.getView().findViewById(R.id.web);
        // The page must have been loaded with loadDataWithBaseURL before finishing it means
        // anything.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Passing the fragment's own url argument to onPageFinished mimics the end of a real load;
        // this is what makes the detail page show its title.
        shadowOf(web).getWebViewClient().onPageFinished(web, fragment.getArguments().getString("param_url"));
        return web;
    }

    /** Picks a picture for the cover and crops it in PhotoClipActivity, as the user does. */
    private void cropCover(Activity screen) throws Exception {
        // The addcover button starts an image picker for a result, and the crop screen follows
        // once the picker returns.
        screen.findViewById(R.id.addcover).performClick();
        IntentForResult pickImage = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "picked.png");
        // A real 300×200 PNG is written, because under native graphics the crop screen decodes the
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is the file URI, which makes the screen start PhotoClipActivity
        // next.
        shadowOf(screen).receiveResult(pickImage.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        PhotoClipActivity clip = Robolectric.buildActivity(PhotoClipActivity.class, crop.intent).setup().visible().get();
        ImageView source = (ImageView) clip.findViewById(R.id.image_clip_src);
        // Submitting before the picture has loaded would leave nothing to crop.
        TestServer.waitFor(() -> source.getDrawable() != null);
        clip.findViewById(R.id.image_clip_submit_button).performClick();
        TestServer.waitFor(clip::isFinishing);
        // The clip screen's result code and intent go back to the screen that asked for the crop,
        // as the system would deliver them.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    private UserLearned fetch(long id) {
        Object[] out = new Object[1];
        // The wait ends when the data is non-null, so this serves only for articles that exist.
        new LearnedApi(app).getUserLearned(id, r -> out[0] = r.getData());
        TestServer.waitFor(() -> out[0] != null);
        return (UserLearned) out[0];
    }

    private List<Learned> userList(long userId) {
        List<Learned> out = new ArrayList<>();
        boolean[] done = {false};
        // A done flag, not a non-null check, ends the wait, so an empty list returns as well.
        new LearnedApi(app).getUserLearnedList(userId, 0, 1, 20, r -> {
            out.addAll(r.getData().getLearned());
            done[0] = true;
        });
        TestServer.waitFor(() -> done[0]);
        return out;
    }

    private List<Learned> feed() {
        List<Learned> out = new ArrayList<>();
        boolean[] done = {false};
        // The feed is asked for the city stored in AppPrefs, the same city the app uses.
        new LearnedApi(app).getClassesLearned(AppPrefs.getCityId(app), 1, 10, r -> {
            out.addAll(r.getData().getLearned());
            done[0] = true;
        });
        TestServer.waitFor(() -> done[0]);
        return out;
    }

    private static List<String> titles(List<Learned> learned) {
        List<String> out = new ArrayList<>();
        for (Learned l : learned) {
            out.add(l.getTitle());
        }
        return out;
    }

    private static long storedFileSize(String key) throws Exception {
        // The stored key is fetched over plain HTTP from the host named in the warmup.upload.host
        // system property.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + System.getProperty("warmup.upload.host") + "/" + key).openConnection();
        try {
            // The 200 check makes a missing file fail the test, rather than return the -1 that
            // getContentLengthLong gives for an unknown length.
            assertEquals(200, connection.getResponseCode());
            return connection.getContentLengthLong();
        } finally {
            connection.disconnect();
        }
    }
}
