/*
 * Static helpers that query Android system services and the package manager. They cover memory,
 * density, process, screen, keyboard, version, bar size and device identity. Each call stands
 * alone with no shared state. Several swallow lookup failures and return null, an empty string or
 * 0 instead. hideKeyboard and getStatusBarHeight cast the Context to Activity, so they need an
 * Activity.
 */
package com.sydenia.lib.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.sydenia.lib.log.Logger;

import java.lang.reflect.Field;

public class DeviceUtils {
    public static int getMaxMemoryMb() {
        // Divides the heap limit in bytes down to whole megabytes and logs the value at debug
        // level.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
        Logger.debug("MaxMemory", String.valueOf(maxMemory));
        return maxMemory;
    }

    public static int dipToPx(Context context, float dipValue) {
        final float densityDPI = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest integer: 3dp at
        // density 1.5 gives 4.5, and 4.5 plus 0.5 truncates to 5.
        return (int) (dipValue * densityDPI + 0.5f);
    }

    /**
     * Returns null when no such activity is declared; GET_META_DATA makes the returned metaData
     * populated.
     */
    public static ActivityInfo getActivityInfo2(Context context, String clsName) {
        ComponentName componentName = new ComponentName(context, clsName);
        ActivityInfo ai = null;
        try {
            ai = context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ai;
    }

    /**
     * Compares the running process name with the application's default process name; a null lookup
     * result gives false.
     */
    public static boolean isMainProcess(Context context) {
        android.content.Context appcontext = context.getApplicationContext();
        String processName = DeviceUtils.getProcessName(appcontext);
        String packageName = context.getApplicationInfo().processName;
        return packageName.equals(processName);
    }

    /**
     * Scans running processes for this pid and returns null when none matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Returns null when getActivityInfo2 finds nothing; otherwise returns the activity's label
     * resolved through the package manager.
     */
    public static String getActivityLabel(Context context, String clsName) {
        String appName = null;
        final ActivityInfo ai = getActivityInfo2(context, clsName);
        if (ai != null) {
            appName = ai.loadLabel(context.getPackageManager()).toString();
        }
        return appName;
    }

    /**
     * 获得屏幕尺寸, 赋值给point
     *
     * @param context
     * @return screen size
     */
    @TargetApi(13)
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // Below API 13 the older width and height getters are used, since Display.getSize only
        // exists from API 13.
        int version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        if (version < 13) {
            point.set(display.getWidth(), display.getHeight());
        } else {
            display.getSize(point);
        }
        return point;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The decor view's window token identifies the window whose keyboard is hidden. A
            // Context that is not an Activity throws ClassCastException.
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 获取本地软件版本号
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // Gives an empty string when the package lookup fails.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Rect rectangle = new Rect();
        Window window = ((Activity) context).getWindow();
        // The top edge of the visible display frame is taken as the status bar height.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        statusBarHeight = rectangle.top;
        // When that top is 0, the height is read by reflection from the internal dimen class and
        // resolved to pixels. Any failure there leaves 0.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public static float getActionBarSize(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        // Resolves the theme's actionBarSize attribute to pixels, or 0 when unset. The TypedArray
        // must be recycled after reading.
        float actionBarSize = styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarSize;
    }

    /**
     * 获得设备硬件标识
     *
     * @param context 上下文
     * @return 硬件标识
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        // The empty defaults mean a failed lookup still yields a DeviceInfo.
        String mac = "";
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only the device id read is guarded against SecurityException, so a missing
            // phone-state permission still lets the MAC read and the fallbacks run.
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifimanage.getConnectionInfo();
            mac = wifiinfo.getMacAddress();
            // Fallback chain: device id, then the Wi-Fi MAC, then ANDROID_ID, each tried only
            // while the id is still empty.
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = mac;
            }
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new DeviceInfo(deviceId, mac);
    }

}
