package com.sydenia.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class IntentUtils {
    /**
     * Picks one image from the gallery; the result's data is the image's content uri.
     */
    public static Intent getPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType sets the uri again together with the type; setType alone would clear the
        // data set above.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Takes a photo with the camera app, which writes it into output.
     */
    public static Intent getCameraIntent(File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full-size photo to this file instead of
        // returning a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }

    /**
     * Opens url in a browser.
     */
    public static Intent getBrowserIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }

    /**
     * Opens this app's page in an installed app market, or null when no market is installed.
     */
    public static Intent getMarketIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets the caller start it from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting an intent no activity can handle throws, so callers get null and must check for
        // it.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
