/*
 * Callbacks a recommend page uses to report a tap on its item and a finished cover image.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.graphics.Bitmap;

public interface RecommendItemListener {
    void onItemOpen(int pos, int specialType,long recommendId);
    void onCoverLoaded(int position,String url,Bitmap bitmap);
}
