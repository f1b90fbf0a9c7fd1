package com.sydenia.warmup.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)

public class MineJobsTest {

    @Before
    public void setUp() {
        TestServer.restart();
    }

    static Account login(String mobile) {
        final Account[] out = new Account[1];
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> {
            out[0] = r.getData();
            AppManager.getInstance().saveAccount(r.getData());
        });
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("warmup.api.host") + path).openConnection();
        c.setRequestProperty("XACCESSTOKEN", AppManager.getInstance().getAccount().getToken());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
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

    @Test
    public void userCentreBackground() throws Exception {
        Account me = login("13800000001");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                ActivityIntents.getUserCenterIntent(RuntimeEnvironment.getApplication(), me.getId(), true)).setup().visible().get();
        TextView name = (TextView) centre.findViewById(R.id.user_name);
        TestServer.waitFor(() -> "李明".equals(name.getText().toString()));
        centre.findViewById(R.id.user_background).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_select_photo_album).performClick();
        Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
        System.out.println("PICK " + pick);
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        Intent clip = shadowOf(centre).getNextStartedActivityForResult().intent;
        System.out.println("CLIP " + clip + " " + clip.getExtras());
        PhotoClipActivity clipper = Robolectric.buildActivity(PhotoClipActivity.class, clip).setup().visible().get();
        TestServer.waitFor(() -> clipper.clipImageView.getDrawable() != null);
        clipper.findViewById(R.id.image_clip_submit_button).performClick();
        TestServer.waitFor(() -> clipper.isFinishing());
        System.out.println("RESULT " + shadowOf(clipper).getResultCode());
        System.out.println(get("/v3/users/center/1"));
        shadowOf(centre).receiveResult(clip, shadowOf(clipper).getResultCode(), null);
    }
}
