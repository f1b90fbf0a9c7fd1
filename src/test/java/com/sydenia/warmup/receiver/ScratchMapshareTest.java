package com.sydenia.warmup.receiver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchMapshareTest {
    @Test
    public void t() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("PKG " + app.getPackageName());
        for (Object w : shadowOf(app).getRegisteredReceivers()) {
            org.robolectric.shadows.ShadowApplication.Wrapper r = (org.robolectric.shadows.ShadowApplication.Wrapper) w;
            System.out.println("RCV " + r.getBroadcastReceiver().getClass() + " " + r.getIntentFilter().countActions());
        }
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        System.out.println("RES " + app.getPackageManager().queryBroadcastReceivers(i, 0));
        i.setPackage(app.getPackageName());
        i.putExtra("cn.jpush.android.NOTIFICATION_ID", 1);
        app.sendBroadcast(i);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("BC " + shadowOf(app).getBroadcastIntents().size());
        System.out.println("LOG " + org.robolectric.shadows.ShadowLog.getLogsForTag("WARMUP-JPush"));
    }
}
