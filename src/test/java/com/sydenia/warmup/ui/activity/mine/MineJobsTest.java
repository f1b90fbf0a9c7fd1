package com.sydenia.warmup.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.external.net.frederico.showtipsview.ShowTipsView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.MainActivity;
import com.sydenia.warmup.ui.activity.WebActivity;
import com.sydenia.warmup.ui.activity.chat.ChatBlackListActivity;
import com.sydenia.warmup.ui.activity.user.UserCategoriesActivity;
import com.sydenia.warmup.ui.activity.user.UserClassesActivity;
import com.sydenia.warmup.ui.activity.user.UserFriendActivity;
import com.sydenia.warmup.ui.activity.user.bill.UserBillsActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherCardActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherIdentificationActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Consumer;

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
        TestServer.restart();
    }

    /** Logs in as LoginCallback does. */
    public static Account login(String mobile, String password) {
        final Account[] out = new Account[1];
        final boolean[] done = new boolean[1];
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, password, r -> {
            done[0] = true;
            if (!r.hasError()) {
                out[0] = r.getData();
                AppManager.getInstance().saveAccount(r.getData());
            }
        });
        TestServer.waitFor(() -> done[0]);
        return out[0];
    }

    /** GET on the server's API with the session's token. */
    public static JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("warmup.api.host") + "/v3" + path).openConnection();
        c.setRequestProperty("XACCESSTOKEN", AppManager.getInstance().getAccount().getToken());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Clicks the view showing the text, or its first clickable parent (XML onClick rows, top-bar buttons). */
    public static void clickText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs the screen the activity started for a result, then hands its result back. */
    static <T extends Activity> T forResult(Activity from, Class<T> type, Consumer<T> user) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        user.accept(screen);
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.isFinishing();
        });
        shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    static Uri photo() throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return Uri.fromFile(f);
    }

    /** Picks a photo from the album in the photo dialog, then crops and uploads it in PhotoClipActivity. */
    static void pickAndUpload(Activity from) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_photo_album).performClick();
        Intent pick = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        PhotoClipActivity clip = forResult(from, PhotoClipActivity.class, c -> {
            TestServer.waitFor(() -> c.clipImageView.getDrawable() != null);
            c.findViewById(R.id.image_clip_submit_button).performClick();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
    }

    static boolean showsBitmap(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() > 1;
    }

    @Test
    public void minePageShowsTheAccountTipsAndOpensItsTabs() {
        login("13900000003", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.main_bottom_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) main.findViewById(R.id.user_name);
        TestServer.waitFor(() -> "张伟".equals(name.getText().toString()));
        assertEquals("十年瑜伽习练者", ((TextView) main.findViewById(R.id.user_intro)).getText().toString());
        ListView list = (ListView) main.findViewById(R.id.refreshlistviews);
        assertTrue(list.getAdapter().getCount() > 4);

        // The first-time tip over the avatar; a tap dismisses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View tip = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(tip instanceof ShowTipsView);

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
        Account me = login("13900000003", "123456");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                ActivityIntents.getUserCenterIntent(RuntimeEnvironment.getApplication(), me.getId(), true)).setup().visible().get();
        TestServer.waitFor(() -> "张伟".equals(((TextView) centre.findViewById(R.id.user_name)).getText().toString()));
        assertEquals("4", ((TextView) centre.findViewById(R.id.user_attend_classes_txt)).getText().toString());

        centre.findViewById(R.id.user_background).performClick();
        pickAndUpload(centre);
        String key = get("/users/center/3").getAsJsonObject("result").get("background").getAsString();
        assertFalse(key.equals("bg/3.jpg"));
        assertEquals(key, AppManager.getInstance().getAccount().getBackground());
        TestServer.waitFor(() -> showsBitmap((ImageView) centre.findViewById(R.id.user_background)));

        shadowOf(centre).clearNextStartedActivities();
        centre.findViewById(R.id.setup_user_info_layout).performClick();
        assertEquals(MineSetupActivity.class.getName(), next(centre));
        ((ViewGroup) centre.findViewById(R.id.topbar_right)).getChildAt(0).performClick();
        assertEquals(AppSetupActivity.class.getName(), next(centre));
        int[] rows = {R.id.setup_bill, R.id.setup_card_layout, R.id.setup_certificate_layout, R.id.setup_wallet_layout};
        String[] screens = {UserBillsActivity.class.getName(), TeacherCardActivity.class.getName(),
                TeacherIdentificationActivity.class.getName(), TeacherWalletActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getClassName());
        }
    }
}
