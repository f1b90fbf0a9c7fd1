/*
 * Handles push-service broadcasts by their action. Registration, custom-message, rich-push and
 * connection events are only logged. A delivered notification is forwarded as the in-app
 * new-message broadcast, and an opened notification becomes activity launches. For an opened one,
 * the extras are parsed into NotificationData, whose type code picks a destination screen. On API
 * 11 and above, that destination is stacked over the main screen and the message-notification
 * screen, so back navigation walks through them.
 */
package com.sydenia.warmup.receiver;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.notification.NotificationData;

import java.util.ArrayList;
import java.util.List;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Renders every extra as a key/value line for the log. The notification id is read as an int
     * and the connection flag as a boolean; every other key is read as a string, so a non-string
     * value under any other key prints as null.
     */
    private static String describeExtras(Bundle extras) {
        StringBuilder builder = new StringBuilder();
        for (String key : extras.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                builder.append("\nkey:" + key + ", value:" + extras.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                builder.append("\nkey:" + key + ", value:" + extras.getBoolean(key));
            } else {
                builder.append("\nkey:" + key + ", value:" + extras.getString(key));
            }
        }
        return builder.toString();
    }

    /**
     * Receives the custom-message extras; its body performs no action with them.
     */
    private void handleCustomMessage(Context context, Bundle extras) {
    }

    /**
     * TargetApi silences the API-level lint check for startActivities, which is reached only after
     * the runtime check below confirms Honeycomb or later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Log.i("WARMUP-JPush",
                "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: "
                        + describeExtras(extras));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.i("WARMUP-JPush", "[JPushReceiver] 接收Registration Id : "
                    + extras.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i("WARMUP-JPush",
                    "[JPushReceiver] 接收到推送下来的自定义消息: "
                            + extras.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, extras);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i("WARMUP-JPush", "[JPushReceiver] 接收到推送下来的通知");
            int notifactionId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.i("WARMUP-JPush",
                    "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // A delivered notification only raises the in-app new-message flag with true, for
            // receivers registered through NewMessageBroadcastReceiver.
            NewMessageBroadcastReceiver.sendNewMessageBroadcast(context, true);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // When getInstance yields null, nothing is launched.
            NotificationData data = NotificationData.getInstance(extras);
            if (data != null) {
                List<Intent> intents = new ArrayList<Intent>();
                // startActivities exists from API 11, so older devices launch a single activity
                // instead of a stack.
                boolean canStartMulti = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
                if (canStartMulti) {
                    // The main screen goes first. NEW_TASK is required when starting from a
                    // receiver context, and CLEAR_TOP drops anything above an existing main screen
                    // so the stack is rebuilt.
                    Intent mainIntent = ActivityIntents.getMainIntent(context);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intents.add(mainIntent);
                    // The message-notification screen sits between main and the destination, keyed
                    // by the notification's user id.
                    intents.add(ActivityIntents.getMessageNotificationIntent(context, data.getUserid()));
                }

                // Types 1002, 1004 and 9002 all open the classes screen, and unlisted codes add
                // nothing. Example: type 1003 on API 19 yields main, message notification and
                // classes-book, with classes-book on top.
                switch (data.getType()) {
                    case 1002:
                        intents.add(ActivityIntents.getClassesIntent(context, data.getClassesid()));
                        break;
                    case 1003:
                        // The start time is converted through AvatarHelper.toDate before it goes
                        // into the intent.
                        intents.add(ActivityIntents.getClassesBookIntent(context, data
                                        .getClassestimeid(), data.getClassesid(),
                                AvatarHelper.toDate(data.getStarttime())));
                        break;
                    case 1004:
                        intents.add(ActivityIntents.getClassesIntent(context, data.getClassesid()));
                        break;
                    case 1011:
                        intents.add(ActivityIntents.getCommentListIntent(context,
                                data.getUserid()));
                        break;
                    case 1012:
                        intents.add(ActivityIntents.getUserInfoIntent(context,
                                data.getUserid()));
                        break;
                    case 9001:
                        intents.add(ActivityIntents.getSystemNotificationIntent(context,
                                (int) data.getMsgid()));
                        break;
                    case 9002:
                        intents.add(ActivityIntents.getClassesIntent(context, data.getClassesid()));
                        break;
                }
                // On API 11 and above the list already holds two screens, so this is always true
                // there. Before that it holds at most the one destination, and an unlisted type
                // launches nothing.
                if (!intents.isEmpty()) {
                    if (canStartMulti) {
                        // startActivities puts the last intent on top and the earlier ones beneath
                        // it as back stack.
                        context.startActivities(intents.toArray(new Intent[intents.size()]));
                    } else {
                        // On older devices only the destination is launched, given the same flags
                        // as the main intent because a receiver context needs NEW_TASK.
                        Intent intent1 = intents.get(0);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                }
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.i("WARMUP-JPush",
                    "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: "
                            + extras.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read straight from the intent; false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE,
                    false);
            Log.w("WARMUP-JPush",
                    "[JPushReceiver]" + intent.getAction()
                            + " connected state change to " + connected);
        } else {
            // Any other action is logged at debug level and otherwise ignored.
            Log.d("WARMUP-JPush",
                    "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
