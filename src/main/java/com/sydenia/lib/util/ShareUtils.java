package com.sydenia.lib.util;

import android.content.Intent;

public class ShareUtils {
    /**
     * A chooser of the apps that can send plain text, titled title, sharing text.
     */
    public static Intent createShareIntent(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The same title is used as the subject extra and as the chooser's title.
        return Intent.createChooser(intent, title);
    }
}
