package com.sydenia.warmup.ui.dialog;

/**
 * 选择照片的回调
 */
public interface PhotoSelectListener {
    /**
     * Called when the album option is clicked. The dialog stays open, so the handler is expected
     * to close it.
     */
    void onAlbumSelected(PhotoSelectDialog dialog);//select from album

    void onCameraSelected(PhotoSelectDialog dialog);//take photo
}
