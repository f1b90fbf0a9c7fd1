/*
 * Receives the blurred screenshot from the blur helper. Only if the dialog is still showing and
 * has a context, it sets the bitmap as the dialog window's background and gives the dialog's
 * background view the blur overlay drawable. A result that arrives after dismissal is dropped.
 */
package com.sydenia.warmup.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.sydenia.lib.util.ViewUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.BlurCallback;

class BlurResultCallback implements BlurCallback {

    final AbstractConfirmDialog dialog;

    BlurResultCallback(AbstractConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBlurred(Bitmap blurred) {
        if (dialog.isShowing() && dialog.getContext() != null) {
            ViewUtils.setBackground(dialog.getDialogDecorView(), new BitmapDrawable(dialog.getContext().getResources(), blurred));
            dialog.bgView.setBackgroundResource(R.drawable.bg_blur);
        }
    }
}
