package com.sydenia.warmup.ui.activity.learn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.web.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LearnScratchTest {
    @Before
    public void setUp() { TestServer.restart(); }

    static Account login(String mobile) {
        Account[] out = new Account[1];
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> {
            out[0] = r.getData();
            AppManager.getInstance().saveAccount(r.getData());
        });
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void detail() {
        Account me = login("13800000001");
        System.out.println("me=" + me.getId() + " " + me.getName());
        Intent i = ActivityIntents.getLearnDetailIntent(RuntimeEnvironment.getApplication(), 2, false, "x");
        LearnDetailActivity a = Robolectric.buildActivity(LearnDetailActivity.class, i).setup().visible().get();
        TextView title = (TextView) a.findViewById(R.id.learn_title);
        TestServer.waitFor(() -> title.getText().length() > 0);
        System.out.println("title=" + title.getText() + " classes=" + ((TextView) a.findViewById(R.id.learn_classes_title)).getText());
        WebFragment f = (WebFragment) a.getSupportFragmentManager().findFragmentById(R.id.learn_detail_webfragment_layout);
        WebView wv = f.getView().findViewById(R.id.web);
        TestServer.waitFor(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        System.out.println("html=" + shadowOf(wv).getLastLoadDataWithBaseURL().data);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "x");
        System.out.println("content visible=" + a.findViewById(R.id.learn_title).isShown());
    }

    @Test
    public void list() {
        Account me = login("13800000001");
        com.sydenia.warmup.api.LearnedApi api = new com.sydenia.warmup.api.LearnedApi(RuntimeEnvironment.getApplication());
        int[] n = {0};
        for (int k = 0; k < 11; k++) api.createLearned("t" + k, "c" + k, 5, "learned/x.jpg", "mobile", r -> { assertFalse(r.getErrorMessage(), r.hasError()); n[0]++; });
        TestServer.waitFor(() -> n[0] == 11);
        Intent i = ActivityIntents.getUserLearnedListIntent(RuntimeEnvironment.getApplication(), me.getId(), true, me.getName());
        UserLearnedListActivity a = Robolectric.buildActivity(UserLearnedListActivity.class, i).setup().visible().get();
        android.widget.ListView lv = (android.widget.ListView) a.findViewById(R.id.user_learned_classes_list);
        TestServer.waitFor(() -> a.listAdapter.getCount() > 0);
        System.out.println("count1=" + a.listAdapter.getCount() + " headers=" + lv.getHeaderViewsCount() + " h=" + lv.getHeight());
        for (int k = 0; k < 100 && a.listAdapter.getCount() == 10; k++) {
            lv.scrollListBy(30);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (Exception e) {}
        }
        System.out.println("count2=" + a.listAdapter.getCount());
        for (int k = 0; k < a.listAdapter.getCount(); k++) System.out.print(a.listAdapter.getItem(k).getTitle() + ",");
        System.out.println();
    }

    static View topRight(android.app.Activity a, int k) {
        android.view.ViewGroup g = (android.view.ViewGroup) a.getWindow().getDecorView().findViewById(R.id.topbar_right);
        return ((android.view.ViewGroup) g.getChildAt(0)).getChildAt(k);
    }

    @Test
    public void write() throws Exception {
        Account me = login("13800000001");
        Intent i = ActivityIntents.getUserLearnedListIntent(RuntimeEnvironment.getApplication(), me.getId(), true, me.getName());
        UserLearnedListActivity list = Robolectric.buildActivity(UserLearnedListActivity.class, i).setup().visible().get();
        TestServer.waitFor(() -> list.listAdapter.getCount() > 0);
        topRight(list, 0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        System.out.println("next=" + next.intent);
        UserLearnEditActivity ed = Robolectric.buildActivity(UserLearnEditActivity.class, next.intent).setup().visible().get();
        ed.titleEdit.setText("新心得");
        ((TextView) ed.findViewById(R.id.learn_content)).setText("内容内容");
        ed.findViewById(R.id.addclasses).performClick();
        next = shadowOf(ed).getNextStartedActivityForResult();
        AddLearnedClassesActivity pick = Robolectric.buildActivity(AddLearnedClassesActivity.class, next.intent).setup().visible().get();
        android.widget.ListView lv = (android.widget.ListView) pick.findViewById(R.id.classes_listview);
        System.out.println("lv=" + lv);
        TestServer.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        lv.getChildAt(lv.getHeaderViewsCount()).performClick();
        System.out.println("pick finishing=" + pick.isFinishing() + " result=" + shadowOf(pick).getResultIntent());
        shadowOf(ed).receiveResult(next.intent, android.app.Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        System.out.println("classes=" + ((TextView) ed.findViewById(R.id.addclasses)).getText());
        ed.findViewById(R.id.addcover).performClick();
        next = shadowOf(ed).getNextStartedActivityForResult();
        java.io.File png = new java.io.File(ed.getCacheDir(), "pick.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(png)) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
        shadowOf(ed).receiveResult(next.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        next = shadowOf(ed).getNextStartedActivityForResult();
        System.out.println("clip=" + next.intent + " " + next.intent.getExtras());
        com.sydenia.warmup.ui.activity.mine.PhotoClipActivity clip = Robolectric.buildActivity(com.sydenia.warmup.ui.activity.mine.PhotoClipActivity.class, next.intent).setup().visible().get();
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        clip.findViewById(R.id.image_clip_submit_button).performClick();
        TestServer.waitFor(() -> clip.isFinishing());
        System.out.println("file=" + new java.io.File(ed.getCacheDir(), "setup_clip_file_learned.jpg").length());
        shadowOf(ed).receiveResult(next.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        topRight(ed, 0).performClick();
        TestServer.waitFor(() -> ed.isFinishing());
        System.out.println("t=" + System.currentTimeMillis() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        list.learnedService.getUserLearnedList(me.getId(), 0, 1, 10, r -> { for (com.sydenia.warmup.model.pojo.learned.Learned l : r.getData().getLearned()) System.out.println("L " + l.getId() + " " + l.getTitle() + " " + l.getHeadimg()); });
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void edit() throws Exception {
        Account me = login("13800000001");
        Intent i = ActivityIntents.getLearnDetailIntent(RuntimeEnvironment.getApplication(), 1, true, me.getName());
        LearnDetailActivity d = Robolectric.buildActivity(LearnDetailActivity.class, i).setup().visible().get();
        TextView title = (TextView) d.findViewById(R.id.learn_title);
        TestServer.waitFor(() -> title.getText().length() > 0);
        topRight(d, 0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(d).getNextStartedActivityForResult();
        System.out.println("next=" + next.intent + next.intent.getExtras());
        UserLearnedEditActivity ed = Robolectric.buildActivity(UserLearnedEditActivity.class, next.intent).setup().visible().get();
        TestServer.waitFor(() -> ed.titleEdit.getText().length() > 0);
        System.out.println("form=" + ed.titleEdit.getText() + "|" + ed.contentEdit.getText() + "|" + ed.classesView.getText());
        ed.titleEdit.setText("改过的标题");
        topRight(ed, 0).performClick();
        Thread.sleep(800);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("t=" + System.currentTimeMillis() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " finishing=" + ed.isFinishing());
        if (ed.isFinishing()) {
            shadowOf(d).receiveResult(next.intent, shadowOf(ed).getResultCode(), null);
            TestServer.waitFor(() -> title.getText().toString().equals("改过的标题"));
            android.view.ViewGroup c = (android.view.ViewGroup) d.findViewById(R.id.learn_detail_webfragment_layout);
            System.out.println("children=" + c.getChildCount() + " frags=" + d.getSupportFragmentManager().getFragments() + " t=" + System.currentTimeMillis());
        }
    }

    static com.sydenia.warmup.model.learned.UserLearned fetch(long id) {
        com.sydenia.warmup.model.learned.UserLearned[] out = new com.sydenia.warmup.model.learned.UserLearned[1];
        new com.sydenia.warmup.api.LearnedApi(RuntimeEnvironment.getApplication()).getUserLearned(id, r -> out[0] = r.getData());
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void like() throws Exception {
        Account me = login("13800000001");
        Intent i = ActivityIntents.getLearnDetailIntent(RuntimeEnvironment.getApplication(), 2, false, "王芳");
        LearnDetailActivity d = Robolectric.buildActivity(LearnDetailActivity.class, i).setup().visible().get();
        TextView title = (TextView) d.findViewById(R.id.learn_title);
        TestServer.waitFor(() -> title.getText().length() > 0);
        View like = topRight(d, 0);
        System.out.println("like0 sel=" + like.isSelected() + " count=" + fetch(2).getLike_count());
        like.performClick();
        TestServer.waitFor(() -> like.isSelected());
        System.out.println("like1 sel=" + like.isSelected() + " count=" + fetch(2).getLike_count() + " is=" + fetch(2).isIs_like());
        like.performClick();
        TestServer.waitFor(() -> !like.isSelected());
        System.out.println("like2 sel=" + like.isSelected() + " count=" + fetch(2).getLike_count() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.learn_detail_more).performClick();
        Intent more = shadowOf(d).getNextStartedActivity();
        System.out.println("more=" + more + more.getExtras());
    }
}
