// Stand-in for the Easemob chat SDK, which no registry serves: whether the app's process is the one
// in the foreground.
package com.easemob.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            String name = context.getApplicationInfo().processName;
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(name)) {
                    return process.importance
                            == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
