/*
 * Checks the screens about other users against an ApiServer restarted before each test: the
 * profile with follow and chat, basic info with the chat blacklist, follower and following lists,
 * favourite classes and a user's classes, plus paging to the end of long lists. Screens are built
 * with Robolectric, and the tests poll TestServer.waitFor until asynchronous loads appear. The
 * static call, token and register helpers make plain HTTP requests as a second client would. A
 * test can thus create follows, favourites and orders outside the screen under test, before that
 * screen opens or while it is open.
 */
package com.sydenia.warmup.ui.activity.user;

import static com.sydenia.warmup.ui.activity.mine.MineJobsTest.get;
import static com.sydenia.warmup.ui.activity.mine.MineJobsTest.login;
import static com.sydenia.warmup.ui.activity.mine.MineJobsTest.text;
import static com.sydenia.warmup.ui.activity.mine.MineJobsTest.topBarButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.service.ChatService;
import com.sydenia.warmup.ui.activity.chat.ChatActivity;
import com.sydenia.warmup.ui.activity.mine.UserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import apiserver.ApiServer;

/**
 * Other users' pages: profile with follow and chat, basic info with the blacklist, followers and
 * following, favourite classes and a user's classes, on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPagesJobsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.restart();
    }

    /** A request to the server's API as another phone would make it; gives the answer. */
    static JsonObject call(String method, String path, String token, String form) throws Exception {
        // The host comes from the warmup.api.host system property, every path sits under /v3, and
        // the session goes in the XACCESSTOKEN header.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("warmup.api.host") + "/v3" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("XACCESSTOKEN", token);
        // Only a non-null form sends a body, already URL-encoded by the caller; the GET and DELETE
        // calls here pass null.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the scanner return the whole response body as one token,
            // which is parsed as a JSON object; an HTTP error status makes getInputStream throw,
            // so such a call fails the test.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    static String token(String mobile) throws Exception {
        // Logs in with the shared test password and returns result.token, the value call expects
        // as its token argument.
        return call("POST", "/users/login", null, "account=" + mobile + "&password=123456").getAsJsonObject("result").get("token").getAsString();
    }

    /** Registers a new user by SMS code as the register screens do; gives the session token. */
    String register(String mobile) throws Exception {
        // Each step returns a token the next step needs: the SMS request's token and the code the
        // server sent go to validation, then the validated token and a password go to register,
        // whose token is the new session.
        String sent = call("POST", "/users/registerCodeSms", null, "mobile=" + mobile).getAsJsonObject("result").get("token").getAsString();
        String verified = call("POST", "/users/registerCodeValidate", null, "mobile=" + mobile + "&token=" + sent
                + "&code=" + server.smsCode(mobile)).getAsJsonObject("result").get("token").getAsString();
        return call("POST", "/users/register", null, "mobile=" + mobile + "&token=" + verified + "&password=123456")
                .getAsJsonObject("result").get("token").getAsString();
    }

    static OtherUserInfoActivity otherUser(long id, String name) {
        OtherUserInfoActivity page = Robolectric.buildActivity(OtherUserInfoActivity.class,
                ActivityIntents.getUserInfoIntent(RuntimeEnvironment.getApplication(), id)).setup().visible().get();
        // The name appears only once the profile request has answered, so the wait proves the page
        // loaded before the test reads its counts.
        TestServer.waitFor(() -> name.equals(text(page.getWindow().getDecorView(), R.id.user_name)));
        return page;
    }

    static AccountListFragment friends(long id, int tab) {
        UserFriendActivity friends = Robolectric.buildActivity(UserFriendActivity.class,
                ActivityIntents.getUserFriendIntent(RuntimeEnvironment.getApplication(), id, true, false)).setup().visible().get();
        // Runs pending main-thread work so the pager has created its fragments before getFragment
        // is asked for one.
        shadowOf(Looper.getMainLooper()).idle();
        return (AccountListFragment) friends.getPagerAdapter().getFragment(tab);
    }

    static View row(ListView list, int index) {
        // The index counts data rows only: header views come before them among the list's
        // children, and only rows currently laid out exist as children.
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }

    @Test
    public void anotherUsersPageFollowsChatsAndLinksToTheirLists() throws Exception {
        login("13800000002", "123456");
        OtherUserInfoActivity page = otherUser(4, "陈静");
        View root = page.getWindow().getDecorView();
        assertEquals("5", text(root, R.id.user_tab_classes_num));
        assertEquals(5 + 1, page.adapter.getCount()); // the classes and the count row above them
        assertEquals("0", text(root, R.id.user_tab_followers_num));

        // Button 0 of the top bar follows: the first click raises the follower count to 1 and
        // selects the button, the second undoes both, and each state is also checked against the
        // server.
        topBarButton(page, 0).performClick();
        TestServer.waitFor(() -> "1".equals(text(root, R.id.user_tab_followers_num)));
        assertTrue(topBarButton(page, 0).isSelected());
        assertEquals(1, get("/users/4").getAsJsonObject("result").getAsJsonObject("user").get("followers_count").getAsInt());
        topBarButton(page, 0).performClick();
        TestServer.waitFor(() -> "0".equals(text(root, R.id.user_tab_followers_num)));
        assertFalse(get("/users/4").getAsJsonObject("result").get("followed").getAsBoolean());

        // Parallel arrays: each link must open the matching screen with the viewed user's id 4 as
        // param_accountid.
        int[] links = {R.id.user_tab_classes_layout, R.id.user_tab_learned_layout, R.id.user_tab_followers_layout, R.id.user_avatar};
        String[] screens = {UserClassesActivity.class.getName(), "com.sydenia.warmup.ui.activity.learn.UserLearnedListActivity",
                UserFriendActivity.class.getName(), UserCenterActivity.class.getName()};
        for (int i = 0; i < links.length; i++) {
            root.findViewById(links[i]).performClick();
            Intent intent = shadowOf(page).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getClassName());
            assertEquals(4, intent.getLongExtra("param_accountid", 0));
        }
        topBarButton(page, 1).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void basicInfoShowsTheProfileAndTogglesTheChatBlacklist() throws Exception {
        login("13800000001", "123456");
        Intent command; // the chat service the login started, run as the system would
        // Robolectric only records started services, so each queued intent is run through
        // ChatService by hand until none remain; the test then waits for the chat SDK to report a
        // current user before the blacklist is touched.
        while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(ChatService.class, command).create().startCommand(0, 1);
        }
        TestServer.waitFor(() -> EMChatManager.getInstance().getCurrentUser() != null);
        OtherUserInfoActivity page = otherUser(2, "王芳");
        page.findViewById(R.id.user_avatar).performClick();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        TestServer.waitFor(() -> "王芳".equals(text(centre.getWindow().getDecorView(), R.id.user_name)));
        centre.findViewById(R.id.setup_user_info_layout).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(centre).getNextStartedActivity()).setup().visible().get();
        View root = info.getWindow().getDecorView();
        assertEquals("王芳", text(root, R.id.user_info_name));
        assertEquals("女", text(root, R.id.user_info_gender));
        assertTrue(text(root, R.id.user_info_birthday).startsWith("1993-01"));
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.user_info_categories)).getChildCount());

        // Toggling the switch adds user 2's id, as the string "2", to the chat SDK's blacklist,
        // and toggling again removes it; the waits cover the switch changing asynchronously.
        info.blockToggle.performClick();
        TestServer.waitFor(() -> info.blockToggle.isChecked());
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("2"));
        info.blockToggle.performClick();
        TestServer.waitFor(() -> !info.blockToggle.isChecked());
        assertFalse(EMContactManager.getInstance().getBlackListUsernames().contains("2"));
    }

    @Test
    public void followersAndFollowingTabsListTheUsersAndFollowBack() throws Exception {
        login("13900000003", "123456");
        AccountListFragment followers = friends(3, 0);
        UserFriendActivity activity = (UserFriendActivity) followers.getActivity();
        AccountListFragment following = (AccountListFragment) activity.getPagerAdapter().getFragment(1);
        // Both loads must finish before rows are read: followers holds two rows, and the following
        // list is not shown.
        TestServer.waitFor(() -> followers.adapter.getCount() == 2 && following.listView.getVisibility() != View.VISIBLE);

        assertEquals("王芳", text(row(followers.listView, 0), R.id.user_friend_list_item_user_name));
        // Following back the first follower shows the followed-successfully toast; the server then
        // reports the follow, and the following tab holds one user.
        row(followers.listView, 0).findViewById(R.id.add_follow).performClick();
        TestServer.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("/users/2").getAsJsonObject("result").get("followed").getAsBoolean());
        ((ViewPager) activity.findViewById(R.id.user_friend_content)).setCurrentItem(1);
        TestServer.waitFor(() -> following.adapter.getCount() == 1 && following.listView.isShown());
    }

    @Test
    public void favouriteClassesListTheUsersFavourites() throws Exception {
        login("13800000001", "123456");
        // The favourite is added through the API before the screen opens; the list then shows two
        // classes, this one and one already on the server.
        call("POST", "/users/favorites", token("13800000001"), "classesid=3");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                ActivityIntents.getUserCenterIntent(RuntimeEnvironment.getApplication(), 1, true)).setup().visible().get();
        TestServer.waitFor(() -> "李明".equals(text(centre.getWindow().getDecorView(), R.id.user_name)));
        centre.findViewById(R.id.setup_collect).performClick();
        UserCollectClassesActivity collect = Robolectric.buildActivity(UserCollectClassesActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().visible().get();
        ListView list = (ListView) collect.findViewById(R.id.collect_list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && list.isShown());
    }

    @Test
    public void userClassesShowJoinedClassesAndATeachersInitiatedOnes() {
        login("13800000001", "123456");
        UserClassesActivity joined = Robolectric.buildActivity(UserClassesActivity.class,
                ActivityIntents.getUserClassesIntent(RuntimeEnvironment.getApplication(), 1, 1)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run, the first fragment is the joined-classes list, and the wait
        // covers its two classes loading.
        JoinedClassesFragment fragment = (JoinedClassesFragment) joined.getSupportFragmentManager().getFragments().get(0);
        TestServer.waitFor(() -> fragment.adapter.getCount() == 2 && fragment.listView.isShown());

        UserClassesActivity teacher = Robolectric.buildActivity(UserClassesActivity.class,
                ActivityIntents.getUserClassesIntent(RuntimeEnvironment.getApplication(), 3, 2)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView initiated = (ListView) teacher.findViewById(R.id.classes_listview);
        // The adapter is null until the list is filled, and its count includes header and footer
        // views, so the subtraction leaves four class rows.
        TestServer.waitFor(() -> initiated.getAdapter() != null && initiated.getAdapter().getCount()
                - initiated.getHeaderViewsCount() - initiated.getFooterViewsCount() == 4 && initiated.isShown());
    }

    @Test
    public void aUsersClassesPageOnToTheLastOne() throws Exception {
        String buyer = token("13800000001");
        // Buys classes 2 to 13 for the first user through the API: a non-200 status is skipped, a
        // bare number is an order id settled through its callback, and an object carries the order
        // whose order_no is confirmed as paid.
        for (int c = 2; c <= 13; c++) {
            JsonObject order = call("POST", "/order", buyer, "classesid=" + c);
            JsonElement result = order.get("result");
            if (order.get("status").getAsInt() != 200) {
                continue;
            } else if (result.isJsonPrimitive()) {
                call("GET", "/order/" + result.getAsLong() + "/callback", buyer, null);
            } else {
                server.confirmPayment(result.getAsJsonObject().getAsJsonObject("order").get("order_no").getAsString());
            }
        }
        login("13800000002", "123456");
        OtherUserInfoActivity page = otherUser(1, "李明");
        // The tab count is the full number of classes, more than ten, while the first page holds
        // ten plus the count row.
        int all = Integer.parseInt(text(page.getWindow().getDecorView(), R.id.user_tab_classes_num));
        assertTrue(all > 10);
        assertEquals(10 + 1, page.adapter.getCount());
        // Each poll scrolls by 50 again, so further pages keep loading until the adapter holds
        // every class plus the count row.
        TestServer.waitFor(() -> {
            page.refreshListView.scrollListBy(50); // the user's swipe to the end of the list
            return page.adapter.getCount() == all + 1;
        });
    }

    @Test
    public void followersPageOnUntilEveryFollowerShows() throws Exception {
        // i runs from 10 to 25, so sixteen new users register with distinct numbers and each of
        // them follows user 4.
        for (int i = 10; i < 26; i++) {
            call("POST", "/users/follows", register("137000000" + i), "userid=4");
        }
        login("13900000004", "123456");
        AccountListFragment followers = friends(4, 0);
        // The first page holds 15 followers, scrolling loads the sixteenth, and sixteen distinct
        // item ids show no follower was repeated across pages.
        TestServer.waitFor(() -> followers.adapter.getCount() == 15);
        TestServer.waitFor(() -> {
            followers.listView.scrollListBy(50);
            return followers.adapter.getCount() == 16;
        });
        assertEquals(16, java.util.stream.IntStream.range(0, 16).mapToLong(followers.adapter::getItemId).distinct().count());
    }

    @Test
    public void aListRowThatShowedOneselfShowsTheNextUsersButtons() throws Exception {
        login("13800000001", "123456");
        AccountListFragment followers = friends(3, 0);
        TestServer.waitFor(() -> followers.adapter.getCount() == 2);
        ListView list = followers.listView;
        // The second row is the viewer themself, so its follow button is hidden.
        assertEquals("李明", text(row(list, 1), R.id.user_friend_list_item_user_name));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.add_follow).getVisibility());

        // On another phone this user stops following and the fifth starts; then a pull to refresh.
        call("DELETE", "/users/follows?userid=3", token("13800000001"), null);
        call("POST", "/users/follows", token("13900000005"), "userid=3");
        // After the reload, the same row position holds a different user, and its follow and chat
        // buttons must be visible again instead of keeping the hidden state from before.
        followers.reload();
        TestServer.waitFor(() -> "刘洋".equals(text(row(list, 1), R.id.user_friend_list_item_user_name)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.add_follow).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.chat).getVisibility());
    }

    @Test
    public void aFailedFollowLeavesTheButtonAndTheCount() {
        login("13800000002", "123456");
        OtherUserInfoActivity page = otherUser(4, "陈静");
        // The restart drops the session token, so the follow request fails with the login-expired
        // toast, and the follower count, the selection and the clickability all stay as they were.
        TestServer.restart(); // a new server: the session's token is no longer known
        topBarButton(page, 0).performClick();
        TestServer.waitFor(() -> "登录已过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(page.getWindow().getDecorView(), R.id.user_tab_followers_num));
        assertFalse(topBarButton(page, 0).isSelected());
        assertTrue(topBarButton(page, 0).isClickable());
    }
}
