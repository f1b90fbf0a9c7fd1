/*
 * Empty package-private class that declares no fields or methods.
 */
package com.sydenia.warmup.ui.activity.user.msg;

class NotificationPlaceholder {
}
