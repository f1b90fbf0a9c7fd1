/*
 * Runs the account flows in Robolectric against an ApiServer restarted before each test: login,
 * registration, password reset, mobile rebinding, profile completion and logout. Each flow starts
 * from the screen where a user meets it, and later screens are built from the intents that screen
 * starts. The server instance is kept, so tests can read the SMS code it generated and stop it
 * mid-flow. The shared helpers find top-bar buttons by label, type into fields, move the main
 * looper past the register delay, and wait for toasts. Others log in or register through UserApi
 * and save the account in AppManager before the screens under test open.
 */
package com.sydenia.warmup.ui.activity.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.RegisterVerify;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.EntryActivity;
import com.sydenia.warmup.ui.activity.MainActivity;
import com.sydenia.warmup.ui.activity.mine.MineSetupActivity;
import com.sydenia.warmup.ui.activity.mine.PhotoClipActivity;
import com.sydenia.warmup.ui.activity.mine.UserCenterActivity;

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
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;

/**
 * Login, registration, password reset, mobile binding, profile completion and logout, each run from
 * the screen a user reaches it by, against the server stand-in; then the checks and error paths
 * these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Kept from restart so tests can read SMS codes with smsCode and stop the server mid-flow.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.restart();
    }

    /** The top bar's text button with this label (or any view showing it). */
    static TextView button(Activity activity, String text) {
        // The search starts at the decor view, so buttons in the top bar outside the content view
        // are found too.
        TextView found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, found);
        return found;
    }

    private static TextView find(View view, String text) {
        // EditText is excluded because it is a TextView, and a field whose typed text matches the
        // label would otherwise be returned. The search goes depth-first, and the first match in
        // child order wins.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The register step sends the code 1.5 s after "next". */
    static void passVerifyDelay() {
        // 1600 ms is the 1.5 s send delay plus a 100 ms margin, so the delayed step has run before
        // the test looks at the outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    static void assertToast(String text) {
        // Toasts follow server replies, so this waits for them. String.valueOf turns a missing
        // toast into "null", so the comparison never throws.
        TestServer.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static Account login(String mobile) {
        // The account is saved in AppManager only after the reply arrives, so later screens see a
        // logged-in user.
        AtomicReference<Account> ref = new AtomicReference<>();
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> ref.set(r.getData()));
        TestServer.waitFor(() -> ref.get() != null);
        AppManager.getInstance().saveAccount(ref.get());
        return ref.get();
    }

    /** The settings screen as the user reaches it: the user centre, then a tap on the own avatar. */
    static MineSetupActivity openSettings(Account account) {
        Intent intent = ActivityIntents.getUserCenterIntent(RuntimeEnvironment.getApplication(), account.getId(), true);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().visible().get();
        // The wait for the user categories in AppPrefs lets the user centre finish loading before
        // the avatar is tapped.
        TestServer.waitFor(() -> AppPrefs.getUserCategories(center) != null);
        center.findViewById(R.id.user_avatar).performClick();
        // Tapping the user's own avatar starts the settings screen for a result, and that intent
        // builds MineSetupActivity.
        return Robolectric.buildActivity(MineSetupActivity.class, shadowOf(center).getNextStartedActivityForResult().intent).setup().visible().get();
    }

    /** A new account without a nickname, registered through the app's own api calls. */
    Account registerByApi(String mobile) {
        // Registration takes three calls chained by tokens: sending the code returns a token,
        // verifying the server's SMS code returns a second token, and register uses the second.
        // Each step waits for its token before the next call. No nickname is ever set.
        UserApi api = new UserApi(RuntimeEnvironment.getApplication());
        RegisterVerify verify = new RegisterVerify(mobile);
        AtomicReference<Account> ref = new AtomicReference<>();
        api.sendRegisterCode(mobile, r -> verify.setTokenBeforeVerify(r.getData().get("token").getAsString()));
        TestServer.waitFor(() -> verify.getTokenBeforeVerify() != null);
        // The code is read from the server itself, so verification always gets the one that was
        // sent.
        verify.setVerify(server.smsCode(mobile));
        api.verifyRegisterCode(verify, r -> verify.setTokenAfterVerify(r.getData().get("token").getAsString()));
        TestServer.waitFor(() -> verify.getTokenAfterVerify() != null);
        api.register(mobile, "123456", verify.getTokenAfterVerify(), r -> ref.set(r.getData()));
        TestServer.waitFor(() -> ref.get() != null);
        AppManager.getInstance().saveAccount(ref.get());
        return ref.get();
    }

    @Test
    public void phoneLoginFromTheMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The mine tab, used while logged out, starts the login entry screen for a result.
        main.findViewById(R.id.main_bottom_mine).performClick();
        Intent loginMainIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginMainActivity loginMain = Robolectric.buildActivity(LoginMainActivity.class, loginMainIntent).setup().visible().get();
        loginMain.findViewById(R.id.login_main_login).performClick();
        Intent loginIntent = shadowOf(loginMain).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().visible().get();

        TextView done = button(login, "完成");
        type(login, R.id.login_phone, "13800000001");
        // The done button stays disabled until both the phone and password fields hold text.
        assertFalse(done.isEnabled());
        type(login, R.id.login_phone_password, "654321");
        assertTrue(done.isEnabled());
        done.performClick();
        // A wrong password only shows a toast and leaves the login screen open.
        assertToast("密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.login_phone_password, "123456");
        done.performClick();
        TestServer.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("李明", AppManager.getInstance().getAccount().getName());
        assertEquals("13800000001", AppPrefs.getAccount(login).getPhone());

        // Handing the login result back makes the login entry screen finish too.
        shadowOf(loginMain).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertTrue(loginMain.isFinishing());
        // The mine tab now shows the profile, and the name appears once its data has loaded.
        main.findViewById(R.id.main_bottom_mine).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.user_name) != null
                && "李明".equals(((TextView) main.findViewById(R.id.user_name)).getText().toString()));
    }

    @Test
    public void registerByPhone() {
        LoginMainActivity loginMain = Robolectric.buildActivity(LoginMainActivity.class).setup().visible().get();
        loginMain.findViewById(R.id.login_main_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(loginMain).getNextStartedActivity()).setup().visible().get();

        type(register, R.id.register_phone_verify_phone, "13700000009");
        register.findViewById(R.id.register_phone_verify_button).performClick();
        // The wait needs both the code on the server and the verify token stored in AppPrefs
        // before a code can be checked.
        TestServer.waitFor(() -> server.smsCode("13700000009") != null && AppPrefs.getRegisterVerify(register) != null);
        // The wrong code is whichever of the two fixed values differs from the real one.
        type(register, R.id.register_phone_verify, "000000".equals(server.smsCode("13700000009")) ? "111111" : "000000");
        button(register, "下一步").performClick();
        // The code is checked only after the 1.5 s delay, so the looper is moved past it before
        // the toast is awaited.
        passVerifyDelay();
        assertToast("验证码错误");

        type(register, R.id.register_phone_verify, server.smsCode("13700000009"));
        button(register, "下一步").performClick();
        passVerifyDelay();
        // The password step appears only after the correct code.
        TestServer.waitFor(() -> register.findViewById(R.id.register_phone_password1) != null);
        type(register, R.id.register_phone_password1, "abcdef");
        button(register, "下一步").performClick();
        // The nickname field appears once registration is done, and by then the new account is
        // already saved.
        TestServer.waitFor(() -> register.findViewById(R.id.complete_user_info_nickname) instanceof EditText);
        assertEquals("13700000009", AppManager.getInstance().getAccount().getPhone());
        // The phone step's resend countdown has stopped with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        type(register, R.id.complete_user_info_nickname, "小新");
        button(register, "完成").performClick();
        // Completing the profile starts the next screen, EntryActivity.
        TestServer.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("小新", AppPrefs.getAccount(register).getName());
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        // EntryActivity starts nothing further because the account now has a nickname.
        assertNull(shadowOf(entry).getNextStartedActivity());
        AtomicReference<Account> ref = new AtomicReference<>();
        // The password chosen during registration logs in, and the server returns the new
        // nickname.
        new UserApi(register).login("13700000009", "abcdef", r -> ref.set(r.getData()));
        TestServer.waitFor(() -> ref.get() != null);
        assertEquals("小新", ref.get().getName());
    }

    @Test
    public void forgotPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        type(login, R.id.login_phone, "13800000002");
        // With the phone already typed, the forgot link sends a code to that number right away.
        login.findViewById(R.id.login_phone_password_forget).performClick();
        TestServer.waitFor(() -> server.smsCode("13800000002") != null);
        TextView next = button(login, "下一步");
        type(login, R.id.login_phone_password_forget_verify, server.smsCode("13800000002"));
        // The next button enables itself once the code is typed.
        TestServer.waitFor(next::isEnabled);
        next.performClick();
        TestServer.waitFor(() -> login.findViewById(R.id.login_phone_password_reset) != null);
        type(login, R.id.login_phone_password_reset, "newpass1");
        button(login, "完成").performClick();
        // A finished reset returns to the login form.
        TestServer.waitFor(() -> login.findViewById(R.id.login_phone) != null);

        type(login, R.id.login_phone, "13800000002");
        type(login, R.id.login_phone_password, "123456");
        button(login, "完成").performClick();
        // The old password is refused after the reset.
        assertToast("密码错误");
        type(login, R.id.login_phone_password, "newpass1");
        button(login, "完成").performClick();
        TestServer.waitFor(login::isFinishing);
        assertEquals("王芳", AppManager.getInstance().getAccount().getName());
    }

    @Test
    public void rebindMobileFromSettings() {
        Account account = login("13800000001");
        MineSetupActivity setup = openSettings(account);
        // The phone row in settings opens the rebind screen.
        setup.findViewById(R.id.mine_setup_phone_layout).performClick();
        ReBundleMobileActivity bind = Robolectric.buildActivity(ReBundleMobileActivity.class, shadowOf(setup).getNextStartedActivity()).setup().visible().get();
        type(bind, R.id.re_bundle_mobile_phone, "13700000007");
        // The current password must be entered before a code is sent to the new number.
        type(bind, R.id.re_bundle_mobile_psw, "123456");
        bind.findViewById(R.id.re_bundle_mobile_verify_button).performClick();
        TestServer.waitFor(() -> server.smsCode("13700000007") != null && AppPrefs.getReBundleMobileVerify(bind) != null);
        type(bind, R.id.re_bundle_mobile_verify, server.smsCode("13700000007"));
        button(bind, "下一步").performClick();
        TestServer.waitFor(bind::isFinishing);
        assertEquals("13700000007", AppPrefs.getAccount(bind).getPhone());
        assertEquals("13700000007", AppManager.getInstance().getAccount().getPhone());
        // After the session is cleared, the new number logs in to the same account id.
        AppManager.getInstance().clear();
        assertEquals(account.getId(), login("13700000007").getId());
    }

    @Test
    public void logoutFromSettings() {
        MineSetupActivity setup = openSettings(login("13800000001"));
        // Logout clears the account both in memory and in AppPrefs, then starts EntryActivity.
        setup.findViewById(R.id.mine_setup_logout).performClick();
        assertFalse(AppManager.getInstance().isLoggedIn());
        assertNull(AppPrefs.getAccount(setup));
        assertEquals(EntryActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTokenOpensLogin() {
        login("13800000001");
        // The restart happens after the login, so MainActivity's requests find the saved login
        // rejected, clear it and open LoginActivity.
        TestServer.restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestServer.waitFor(() -> !AppManager.getInstance().isLoggedIn());
        assertNull(AppPrefs.getAccount(main));
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void completeProfileAfterLogin() throws Exception {
        Account account = registerByApi("13700000006");
        // With no nickname on the account, EntryActivity starts the profile completion screen.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        Intent intent = shadowOf(entry).getNextStartedActivity();
        CompleteUserInfoActivity complete = Robolectric.buildActivity(CompleteUserInfoActivity.class, intent).setup().visible().get();
        TextView done = button(complete, "完成");
        // The done button stays disabled until a nickname is typed.
        assertFalse(done.isEnabled());

        // The avatar: from the album, clipped and uploaded by the clip screen.
        complete.findViewById(R.id.set_icon_view).performClick();
        // The album choice in the photo dialog starts an image picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_photo_album).performClick();
        Intent pick = shadowOf(complete).getNextStartedActivityForResult().intent;
        File photo = new File(complete.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 200×200 PNG is written, and native graphics on this test let the clip screen
            // decode it.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(complete).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent clipIntent = shadowOf(complete).getNextStartedActivityForResult().intent;
        PhotoClipActivity clip = Robolectric.buildActivity(PhotoClipActivity.class, clipIntent).setup().visible().get();
        TestServer.waitFor(() -> ((ImageView) clip.findViewById(R.id.image_clip_src)).getDrawable() != null);
        clip.findViewById(R.id.image_clip_submit_button).performClick();
        // Idling the looper on each check lets the clip screen's upload and finish run, 100 ms at
        // a time.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return clip.isFinishing();
        });
        shadowOf(complete).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // The clip screen has already set the uploaded avatar on the account before the nickname
        // is saved.
        String avatar = AppManager.getInstance().getAccount().getAvatar();
        assertFalse(avatar.isEmpty());

        type(complete, R.id.complete_user_info_nickname, "小美");
        done.performClick();
        TestServer.waitFor(complete::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
        assertEquals("小美", AppPrefs.getAccount(complete).getName());
        AtomicReference<Account> ref = new AtomicReference<>();
        new UserApi(complete).getUserCenter(account.getId(), r -> ref.set(r.getData()));
        TestServer.waitFor(() -> ref.get() != null);
        assertEquals("小美", ref.get().getName());
        // The server holds the same avatar that the clip screen stored on the account.
        assertEquals(avatar, ref.get().getAvatar());
    }

    @Test
    public void loginChecksFieldsBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // Asking for a code with no phone typed is refused before anything is sent.
        login.findViewById(R.id.login_phone_password_forget).performClick();
        assertToast("请输入手机号");
        // Ten digits fail the phone-format check.
        type(login, R.id.login_phone, "1380000000");
        type(login, R.id.login_phone_password, "123456");
        button(login, "完成").performClick();
        assertToast("请输入正确的手机号");
        type(login, R.id.login_phone, "13800000001");
        // Five characters fail the rule of at least six for the password.
        type(login, R.id.login_phone_password, "12345");
        button(login, "完成").performClick();
        assertToast("登录密码不得少于6位");
        // A well-formed number with no account is refused by the server, and the login form stays.
        type(login, R.id.login_phone, "13600000000");
        type(login, R.id.login_phone_password, "123456");
        button(login, "完成").performClick();
        assertToast("账号不存在");
        assertNotNull(login.findViewById(R.id.login_phone));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerRefusesTakenPhoneAndUnsentCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        TextView verifyButton = (TextView) register.findViewById(R.id.register_phone_verify_button);
        type(register, R.id.register_phone_verify_phone, "13800000001");
        // A phone that is already registered is refused, and the code button stays enabled for
        // another try.
        verifyButton.performClick();
        assertToast("该手机号已被注册");
        assertTrue(verifyButton.isEnabled());
        type(register, R.id.register_phone_verify, "123456");
        TextView next = button(register, "下一步");
        // Next is enabled by a typed code alone, while the agreement checkbox toggles it off and
        // back on.
        assertTrue(next.isEnabled());
        register.findViewById(R.id.register_phone_agree).performClick();
        assertFalse(next.isEnabled());
        register.findViewById(R.id.register_phone_agree).performClick();
        // Checking a code that was never sent for this phone gets the wrong-or-expired message.
        next.performClick();
        passVerifyDelay();
        assertToast("输入验证码错误或已过期");

        // A code asked for, then the server gone: no answer, so the step stays.
        type(register, R.id.register_phone_verify_phone, "13700000005");
        verifyButton.performClick();
        TestServer.waitFor(() -> server.smsCode("13700000005") != null && AppPrefs.getRegisterVerify(register) != null);
        type(register, R.id.register_phone_verify, server.smsCode("13700000005"));
        // With the server stopped after the code was sent, verification fails with the network
        // message, and the password step never appears.
        server.stop();
        next.performClick();
        passVerifyDelay();
        assertToast("网络未连接,请检查网络");
        assertNull(register.findViewById(R.id.register_phone_password1));
    }

    @Test
    public void forgotPasswordRefusesWrongCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        type(login, R.id.login_phone, "13600000000");
        // An unregistered phone is refused before any code is sent.
        login.findViewById(R.id.login_phone_password_forget).performClick();
        assertToast("该手机号尚未注册");
        TextView next = button(login, "下一步");
        type(login, R.id.login_phone_password_forget_verify, "123456");
        // With no code sent, typing one does not enable next.
        assertFalse(next.isEnabled());

        // The reset page has its own phone field and code button, used here to send a code.
        type(login, R.id.login_phone_password_forget_phone, "13800000002");
        login.findViewById(R.id.login_phone_password_forget_verify_button).performClick();
        TestServer.waitFor(() -> server.smsCode("13800000002") != null);
        type(login, R.id.login_phone_password_forget_verify, "000000".equals(server.smsCode("13800000002")) ? "111111" : "000000");
        TestServer.waitFor(next::isEnabled);
        next.performClick();
        assertToast("验证码错误");
        // A wrong code keeps the reset page from appearing.
        assertNull(login.findViewById(R.id.login_phone_password_reset));
    }

    @Test
    public void bindMobileRefusesWrongPasswordCodeAndUnsentCode() {
        Account account = login("13800000001");
        Intent intent = ActivityIntents.getReBundleMobileIntent(RuntimeEnvironment.getApplication(), false, account.getId());
        ReBundleMobileActivity bind = Robolectric.buildActivity(ReBundleMobileActivity.class, intent).setup().visible().get();
        // Submitting a typed code that was never sent is refused.
        type(bind, R.id.re_bundle_mobile_phone, "13700000004");
        type(bind, R.id.re_bundle_mobile_verify, "123456");
        button(bind, "下一步").performClick();
        assertToast("输入验证码错误或已过期");

        type(bind, R.id.re_bundle_mobile_psw, "654321");
        bind.findViewById(R.id.re_bundle_mobile_verify_button).performClick();
        // A wrong current password stops the code from being sent, and the button stays enabled.
        assertToast("密码错误");
        assertTrue(bind.findViewById(R.id.re_bundle_mobile_verify_button).isEnabled());

        type(bind, R.id.re_bundle_mobile_psw, "123456");
        bind.findViewById(R.id.re_bundle_mobile_verify_button).performClick();
        TestServer.waitFor(() -> server.smsCode("13700000004") != null && AppPrefs.getReBundleMobileVerify(bind) != null);
        // The wrong code is whichever of the two fixed values differs from the one sent.
        type(bind, R.id.re_bundle_mobile_verify, "000000".equals(server.smsCode("13700000004")) ? "111111" : "000000");
        button(bind, "下一步").performClick();
        assertToast("验证码错误");
        assertFalse(bind.isFinishing());
        // After the refusals, the stored phone is still the original number.
        assertEquals("13800000001", AppPrefs.getAccount(bind).getPhone());
    }
}
