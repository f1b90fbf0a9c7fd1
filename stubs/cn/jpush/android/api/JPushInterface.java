// Stand-in for the JPush SDK, which no registry serves (and whose push server is not reachable
// here): init and debug mode do nothing, alias and tags are answered with success at once, and the
// alias and the stopped/resumed state are kept in the app's preferences. The ACTION_* and EXTRA_*
// names are those of the broadcasts a push receiver reads; no push arrives here to send them.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED =
            "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED =
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED =
            "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK =
            "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE =
            "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            TagAliasCallback callback) {
        // A null alias leaves the alias as it is; "" clears it.
        if (alias != null) {
            prefs(context).edit().putString(KEY_ALIAS, alias).commit();
        }
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    /**
     * Not in the SDK: the push server's side of the stand-in, the alias pushes are addressed to
     * ("" when none is set).
     */
    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, "");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
