/*
 * Tests a logged-in user's own screens against TestServer, restarted before each test. Static
 * helpers log in through UserApi and save the account in AppManager, and get reads the server's
 * JSON with that account's token to check what was stored. forResult drives a child screen started
 * for a result: it builds the child, lets a callback operate it, waits until it finishes and hands
 * its result back to the parent. pickAndUpload answers the photo dialog with a generated JPEG
 * through MediaStoreProvider, then submits PhotoClipActivity. Nesting forResult calls lets the
 * profile test edit each field in its own child screen.
 */
package com.sydenia.warmup.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.external.net.frederico.showtipsview.ShowTipsView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenia.lib.util.CacheUtils;
import com.sydenia.lib.util.FileSizeUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.MainActivity;
import com.sydenia.warmup.ui.activity.WebActivity;
import com.sydenia.warmup.ui.activity.chat.ChatBlackListActivity;
import com.sydenia.warmup.ui.activity.main.AccountFragment;
import com.sydenia.warmup.ui.activity.user.EditNickNameActivity;
import com.sydenia.warmup.ui.activity.user.EditSignatureActivity;
import com.sydenia.warmup.ui.activity.user.UserCategoriesActivity;
import com.sydenia.warmup.ui.activity.user.UserClassesActivity;
import com.sydenia.warmup.ui.activity.user.UserFriendActivity;
import com.sydenia.warmup.ui.activity.user.bill.UserBillsActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherCardActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherIdentificationActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherWalletActivity;
import com.sydenia.warmup.ui.widget.PullToZoomRefreshListViewEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Consumer;
import java.util.function.Supplier;

import cn.jpush.android.api.JPushInterface;

/**
 * A user's own pages: the mine tab, the user centre, profile editing with a new avatar, the
 * password and the settings, on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {

    @Before
    public void setUp() {
        // Every test starts from the seed accounts, so the passwords and profile fields checked
        // below hold.
        TestServer.restart();
    }

    /** Logs in as LoginCallback does; null when the server refuses. */
    public static Account login(String mobile, String password) {
        // Arrays carry the result and the done flag out of the callback. done is set on error as
        // well, so the wait ends either way, and out stays null when the login is refused.
        final Account[] out = new Account[1];
        final boolean[] done = new boolean[1];
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, password, r -> {
            done[0] = true;
            if (!r.hasError()) {
                out[0] = r.getData();
                // Saving the account makes later screens and get() use this session.
                AppManager.getInstance().saveAccount(r.getData());
            }
        });
        TestServer.waitFor(() -> done[0]);
        return out[0];
    }

    /** GET on the server's API with the session's token. */
    public static JsonObject get(String path) throws Exception {
        // The host comes from the warmup.api.host property, under the /v3 prefix.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("warmup.api.host") + "/v3" + path).openConnection();
        // Needs an account already saved by login(), whose token goes in the XACCESSTOKEN header.
        c.setRequestProperty("XACCESSTOKEN", AppManager.getInstance().getAccount().getToken());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the Scanner read the whole body as one token, which is parsed
            // as a JSON object.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the row holding the text (rows with an XML onClick). */
    static void clickText(Activity activity, String text) {
        // The text must be shown and lie inside a view with a click listener; the walk up the
        // parents stops at the first one that has one.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first, in child order; returns the first TextView whose whole text equals the given
     * one, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The index-th button the screen added to the right of its top bar. */
    public static View topBarButton(Activity activity, int index) {
        // topbar_right's first child is a group holding the buttons, and index counts within that
        // group.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.topbar_right)).getChildAt(0)).getChildAt(index);
    }

    static String next(Activity activity) {
        // Takes the next started intent off the queue; throws if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the screen the activity started for a result, then hands its result back. */
    static <T extends Activity> T forResult(Activity from, Class<T> type, Consumer<T> user) {
        // The parent started the child for a result, so the intent comes from the for-result queue
        // and is checked against the expected type.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        user.accept(screen);
        // Each poll advances the main looper by 100 ms, so work the child posts with a delay also
        // runs, until the child is finishing.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.isFinishing();
        });
        // Feeds the child's result code and intent back to the parent, as a finished child would.
        shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    static Uri photo(File f) {
        // A 400×300 red image saved as JPEG at quality 90; an IOException fails the test as an
        // AssertionError.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(f);
    }

    /** The phone's media store, through which the camera intent's file Uri becomes a content Uri. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call answers with the same content Uri under EXTRA_STREAM; the other methods
            // do nothing and return null or 0.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * In the open photo dialog: a camera shot into the screen's camera file, or (cameraFile null)
     * a photo from the album; then PhotoClipActivity crops and uploads it.
     */
    static void pickAndUpload(Activity from, Supplier<File> cameraFile) {
        // External storage is reported as mounted, and the provider is registered under
        // MediaStore.AUTHORITY, before the dialog button is clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowDialog.getLatestDialog().findViewById(cameraFile != null ? R.id.dialog_select_photo_camer : R.id.dialog_select_photo_album).performClick();
        Intent pick = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cameraFile != null ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.getAction());
        // The supplier is read only after the click, once the screen has chosen its camera file;
        // an album pick writes picked.jpg into the cache directory instead.
        Uri album = cameraFile != null ? photo(cameraFile.get()) : photo(new File(from.getCacheDir(), "picked.jpg"));
        // A camera result carries no data intent, while the album result returns the photo's Uri
        // as data.
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, cameraFile != null ? null : new Intent().setData(album));
        PhotoClipActivity clip = forResult(from, PhotoClipActivity.class, c -> {
            // Submits only once the clip view has loaded the photo.
            TestServer.waitFor(() -> c.clipImageView.getDrawable() != null);
            c.findViewById(R.id.image_clip_submit_button).performClick();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
    }

    /** An image loaded from the server: a bitmap, or the circle drawable made of one. */
    static boolean showsImage(ImageView view) {
        Drawable d = view.getDrawable();
        // The circle drawable is matched by its simple class name.
        return d instanceof BitmapDrawable || d != null && d.getClass().getSimpleName().equals("CircleDrawable");
    }

    /** The user centre as the mine tab's avatar opens it. */
    static UserCenterActivity centre(Account me) {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                ActivityIntents.getUserCenterIntent(RuntimeEnvironment.getApplication(), me.getId(), true)).setup().visible().get();
        // Waits until the saved account's name is shown.
        TestServer.waitFor(() -> me.getName().equals(text(centre.getWindow().getDecorView(), R.id.user_name)));
        return centre;
    }

    @Test
    public void minePageShowsTheAccountTipsAndOpensItsTabs() {
        login("13900000003", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.main_bottom_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getName()).getView();
        TestServer.waitFor(() -> "张伟".equals(text(root, R.id.user_name)));
        assertEquals("十年瑜伽习练者", text(root, R.id.user_intro));
        ListView list = (ListView) ((PullToZoomRefreshListViewEx) root.findViewById(R.id.user_content)).getPullRootView();
        // The four classes plus one count row, after headers and footers are left out.
        assertEquals(4 + 1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()); // + count row

        // One idle second lets the tips view be added as the decor's last child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ShowTipsView);

        // Each tab is paired by position with the screen it should start; two screens are named by
        // string.
        int[] tabs = {R.id.user_tab_classes, R.id.user_tab_followers, R.id.user_tab_learned, R.id.user_tab_message, R.id.user_avatar};
        String[] screens = {UserClassesActivity.class.getName(), UserFriendActivity.class.getName(),
                "com.sydenia.warmup.ui.activity.learn.UserLearnedListActivity", "com.sydenia.warmup.ui.activity.chat.ChatConversationsActivity",
                UserCenterActivity.class.getName()};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], next(main));
        }
    }

    @Test
    public void userCentreChangesTheBackgroundAndLinksToTheOtherScreens() throws Exception {
        UserCenterActivity centre = centre(login("13900000003", "123456"));
        // The seed user has attended 4 classes.
        assertEquals("4", text(centre.getWindow().getDecorView(), R.id.user_attend_classes_txt));
        centre.findViewById(R.id.user_background).performClick();
        // The supplier reads centre.cameraFile after the click on the background has set it.
        pickAndUpload(centre, () -> centre.cameraFile);
        // The new key differs from the seed background and matches the account saved in
        // AppManager.
        String key = get("/users/center/3").getAsJsonObject("result").get("background").getAsString();
        assertFalse(key.equals("bg/3.jpg"));
        assertEquals(key, AppManager.getInstance().getAccount().getBackground());
        TestServer.waitFor(() -> showsImage((ImageView) centre.findViewById(R.id.user_background)));

        // Drops intents still queued from the upload, so next() reads only those the clicks below
        // start.
        shadowOf(centre).clearNextStartedActivities();
        // The first top-bar button opens the settings.
        topBarButton(centre, 0).performClick();
        assertEquals(AppSetupActivity.class.getName(), next(centre));
        int[] rows = {R.id.setup_user_info_layout, R.id.setup_bill, R.id.setup_card_layout, R.id.setup_certificate_layout, R.id.setup_wallet_layout};
        Class<?>[] screens = {MineSetupActivity.class, UserBillsActivity.class, TeacherCardActivity.class,
                TeacherIdentificationActivity.class, TeacherWalletActivity.class};
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(centre));
        }
    }

    @Test
    public void editProfileSavesEveryFieldAndUploadsTheAvatar() throws Exception {
        UserCenterActivity centre = centre(login("13800000001", "123456"));
        centre.findViewById(R.id.setup_user_info_layout).performClick();
        MineSetupActivity setup = forResult(centre, MineSetupActivity.class, s -> {
            View root = s.getWindow().getDecorView();
            s.findViewById(R.id.mine_setup_gender_layout).performClick();
            // Choosing female shows 女, and the server later stores gender 1.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_gender_female).performClick();
            assertEquals("女", text(root, R.id.mine_setup_gender));
            s.findViewById(R.id.mine_setup_birthday_layout).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based: month 4 is May, shown as 1991-05-20.
            date.updateDate(1991, 4, 20);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1991-05-20", text(root, R.id.mine_setup_birthday));

            s.findViewById(R.id.mine_setup_name_layout).performClick();
            forResult(s, EditNickNameActivity.class, e -> {
                ((EditText) e.findViewById(R.id.edit_name)).setText("李小明");
                topBarButton(e, 0).performClick();
            });
            s.findViewById(R.id.mine_setup_signature_layout).performClick();
            forResult(s, EditSignatureActivity.class, e -> {
                ((EditText) e.findViewById(R.id.edittext_signature)).setText("学钢琴中");
                topBarButton(e, 0).performClick();
            });
            s.findViewById(R.id.mine_setup_categories_layout).performClick();
            forResult(s, UserCategoriesActivity.class, c -> {
                ListView list = (ListView) c.findViewById(R.id.categories_list);
                TestServer.waitFor(() -> list.getAdapter().getCount() == 8);
                // Category 0 was chosen before, so this click turns it off; category 1 is turned
                // on, leaving two chosen.
                list.performItemClick(list.getChildAt(0), 0, 0); // 瑜伽, chosen before, off
                list.performItemClick(list.getChildAt(1), 1, 0); // 音乐 on
                topBarButton(c, 0).performClick();
            });
            assertEquals(2, ((ViewGroup) s.findViewById(R.id.mine_setup_categories)).getChildCount());

            s.findViewById(R.id.mine_setup_avatar_layout).performClick();
            pickAndUpload(s, null);
            TestServer.waitFor(() -> showsImage((ImageView) s.findViewById(R.id.mine_setup_avatar)));
            // Saving ends the setup screen with RESULT_OK, which forResult returns to the centre.
            topBarButton(s, 0).performClick();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        JsonObject user = get("/users/center/1").getAsJsonObject("result");
        assertEquals("李小明", user.get("nickname").getAsString());
        assertEquals("学钢琴中", user.get("signature").getAsString());
        assertEquals(1, user.get("gender").getAsInt());
        // The same zero-based month 4 is passed to Account.getBirthday, so the stored value
        // matches the picked date.
        assertEquals(Account.getBirthday(1991, 4, 20), user.get("birthday").getAsLong());
        // The server keeps the category ids in the order [3, 2].
        assertEquals("[3, 2]", user.getAsJsonArray("categories").asList().stream().map(c -> c.getAsJsonObject().get("id").getAsInt()).collect(java.util.stream.Collectors.toList()).toString());
        assertEquals(AppManager.getInstance().getAccount().getAvatar(), user.get("avatar").getAsString());
        // The centre refreshes its name once the setup result comes back.
        TestServer.waitFor(() -> "李小明".equals(text(centre.getWindow().getDecorView(), R.id.user_name)));
    }

    /**
     * Fills the old password and the new one twice, then submits; the same screen is reused for
     * every case.
     */
    static void enterPasswords(PasswordActivity screen, String old, String new1, String new2) {
        ((EditText) screen.findViewById(R.id.password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.password_new1)).setText(new1);
        ((EditText) screen.findViewById(R.id.password_new2)).setText(new2);
        screen.findViewById(R.id.password_submit).performClick();
    }

    @Test
    public void passwordChangeLetsTheNewPasswordLogIn() {
        login("13800000002", "123456");
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class).setup().visible().get();
        enterPasswords(screen, "123456", "654321", "654321");
        // A successful change closes the screen.
        TestServer.waitFor(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(login("13800000002", "654321"));
        // After the change, the new password logs in and the old one is refused (null).
        assertNull(login("13800000002", "123456"));
    }

    @Test
    public void passwordRulesRefuseAnEmptyOldAShortNewAMismatchAndAWrongOld() {
        login("13800000002", "123456");
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class).setup().visible().get();
        // Each case is old, new, repeated new and the expected toast: an empty old password, a new
        // one under six characters, two different new ones, and a wrong old password.
        String[][] cases = {{"", "654321", "654321", "请输入旧密码"}, {"123456", "654", "654", "密码不得少于6位"},
                {"123456", "654321", "654320", "2次输入的新密码不一致"}, {"111111", "654321", "654321", "原密码错误"}};
        for (String[] c : cases) {
            enterPasswords(screen, c[0], c[1], c[2]);
            // The checks run in order, so each case waits for its own toast before the next is
            // entered.
            TestServer.waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(screen.isFinishing());
        // No case changed the password, and the screen stays open.
        assertNotNull(login("13800000002", "123456"));
    }

    @Test
    public void settingsTogglePushClearTheCacheAndOpenTheirPages() throws Exception {
        login("13800000001", "123456");
        AppSetupActivity setup = Robolectric.buildActivity(AppSetupActivity.class).setup().visible().get();
        // settings1 toggles push: the first click stops it, the second resumes it.
        setup.findViewById(R.id.settings1).performClick();
        assertTrue(JPushInterface.isPushStopped(setup));
        setup.findViewById(R.id.settings1).performClick();
        assertFalse(JPushInterface.isPushStopped(setup));

        File junk = new File(setup.getCacheDir(), "junk");
        // An empty file in the cache directory, which the clear should delete.
        new FileOutputStream(junk).close();
        clickText(setup, "清除缓存");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_confirm_button).performClick();
        // After clearing, the file is gone and the shown size equals the formatted size of the
        // remaining cache.
        TestServer.waitFor(() -> !junk.exists() && FileSizeUtils.formatSize(CacheUtils.getCacheSize(setup))
                .equals(text(setup.getWindow().getDecorView(), R.id.setup_cache)));

        setup.findViewById(R.id.setup_feature).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feature row opens a dialog fragment tagged "dialog"; the rows clicked next are found
        // by their text.
        assertNotNull(setup.getSupportFragmentManager().findFragmentByTag("dialog"));
        String[] rows = {"黑名单", "关于", "用户协议", "隐私政策"};
        Class<?>[] screens = {ChatBlackListActivity.class, AboutWarmUpActivity.class, WebActivity.class, WebActivity.class};
        for (int i = 0; i < rows.length; i++) {
            clickText(setup, rows[i]);
            assertEquals(screens[i].getName(), next(setup));
        }

        clickText(setup, "用户反馈");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(setup).getNextStartedActivity()).setup().visible().get();
        // Submitting with no text is refused with a toast.
        topBarButton(feedback, 0).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("很好用");
        // Three characters leave 252, so the limit is 255.
        assertEquals("252", text(feedback.getWindow().getDecorView(), R.id.text_count_left));
        topBarButton(feedback, 0).performClick();
        // A successful submit closes the screen.
        TestServer.waitFor(feedback::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
