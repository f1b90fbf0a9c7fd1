package com.sydenia.warmup.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.service.PushService;
import com.sydenia.warmup.ui.activity.MainActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.classes.book.ClassesBookActivity;
import com.sydenia.warmup.ui.activity.mine.MineSetupActivity;
import com.sydenia.warmup.ui.activity.mine.UserCenterActivity;
import com.sydenia.warmup.ui.activity.user.OtherUserInfoActivity;
import com.sydenia.warmup.ui.activity.user.msg.SystemNotificationActivity;
import com.sydenia.warmup.ui.activity.user.msg.UserMessageNotifictionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The push alias follows the session; JPushReceiver handles received and opened notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test gets a fresh server and fresh data.
        TestServer.restart();
    }

    /** Login sets the alias to the account id; logout from the settings clears it. */
    @Test
    public void pushAliasFollowsLoginAndLogout() {
        login("13800000001");
        runPushService();
        // The alias is the account id, which the test server gives as 1 for this mobile.
        TestServer.waitFor(() -> "1".equals(JPushInterface.getAlias(app)));

        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class,
                ActivityIntents.getUserCenterIntent(app, 1, true)).setup().visible().get();
        // Waits for the screen's first load before clicking the avatar.
        TestServer.waitFor(() -> AppPrefs.getUserCategories(center) != null);
        center.findViewById(R.id.user_avatar).performClick();
        MineSetupActivity setup = Robolectric.buildActivity(MineSetupActivity.class,
                shadowOf(center).getNextStartedActivityForResult().intent).setup().get();
        setup.findViewById(R.id.mine_setup_logout).performClick();
        // Logout starts the push service again, which clears the alias.
        runPushService();
        // A cleared alias is expected to be an empty string, not null.
        TestServer.waitFor(() -> JPushInterface.getAlias(app).isEmpty());
    }

    /**
     * A received notification marks the mine tab; an opened one about a cancelled booking opens the
     * main screen, the notices and the class.
     */
    @Test
    public void receivedMarksMineTabAndOpenedShowsTheClass() {
        login("13900000005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ActivityIntents.getMainIntent(app)).setup().get();
        ImageView mine = (ImageView) main.findViewById(R.id.main_bottom_mine);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":1012,\"userid\":5}");
        // The mine tab shows the new-item drawable after a received notification.
        assertEquals(R.drawable.selector_main_button_mine_new, shadowOf(mine.getDrawable()).getCreatedFromResId());

        // A user cancelled a booking of the teacher 5's class 6.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":1004,\"userid\":5,\"classesid\":6}");
        // The latest started comes first: the class over the notices over the main screen.
        Intent classes = nextStarted();
        assertEquals(ClassesActivity.class.getName(), classes.getComponent().getClassName());
        // The class id travels as a long extra.
        assertEquals(6, classes.getLongExtra("param_classes_id", 0));
        assertEquals(UserMessageNotifictionActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Each type opens its screen with the ids it carries; extras that are not JSON open nothing. */
    @Test
    public void openedNotificationsRouteByType() {
        login("13800000001");
        assertEquals(ClassesActivity.class.getName(), opened("{\"type\":1002,\"classesid\":4}").getComponent().getClassName());
        Intent book = opened("{\"type\":1003,\"classesid\":1,\"classestimeid\":7,\"starttime\":1700000000}");
        assertEquals(ClassesBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1, book.getLongExtra("param_classes_id", 0));
        assertEquals(7, book.getLongExtra("param_time_id", 0));
        Intent comments = opened("{\"type\":1011,\"userid\":3}");
        assertEquals(3, comments.getLongExtra("param_accountid", 0));
        Intent notice = opened("{\"type\":9001,\"userid\":0,\"msgid\":2}");
        assertEquals(SystemNotificationActivity.class.getName(), notice.getComponent().getClassName());
        // Unlike the other ids, the notice id is an int extra.
        assertEquals(2, notice.getIntExtra("param_system_id", 0));
        TextView title = (TextView) Robolectric.buildActivity(SystemNotificationActivity.class, notice).setup().get().findViewById(R.id.system_title);
        // The notice screen loads its title from the test server.
        TestServer.waitFor(() -> "新课上线".equals(title.getText().toString()));
        Intent user = opened("{\"type\":1012,\"userid\":2}");
        assertEquals(OtherUserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(2, user.getLongExtra("param_accountid", 0));
        // An unknown type opens only the main screen and the notices.
        assertEquals(UserMessageNotifictionActivity.class.getName(), opened("{\"type\":7}").getComponent().getClassName());

        // Extras that are not JSON are expected to start no screen at all.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The last screen an opened notification starts (the screens under it are dropped). */
    private Intent opened(String extras) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        // The latest started screen comes first; clearing afterwards makes the next call see only
        // the new starts.
        Intent last = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        return last;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * What the JPush SDK broadcasts to the app, delivered as the system does to the receivers the
     * manifest declares for it (Robolectric hands broadcasts only to receivers registered in code).
     */
    private void push(String action, String extras) {
        Intent intent = new Intent(action);
        // Category and package match how the SDK addresses the app, so the manifest filter
        // resolves it.
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must be declared for each of these actions.
        assertEquals(1, receivers.size());
        try {
            ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the work the receiver posted, such as activity starts and UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the PushService commands the app started, as the system would. */
    private void runPushService() {
        // Drains every started service and runs only PushService.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(PushService.class.getName())) {
                Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    private static void login(String mobile) {
        Account[] out = new Account[1];
        // Saving the account as the app does makes the session that the push alias follows.
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> {
            out[0] = r.getData();
            AppManager.getInstance().saveAccount(r.getData());
        });
        TestServer.waitFor(() -> out[0] != null);
    }
}
