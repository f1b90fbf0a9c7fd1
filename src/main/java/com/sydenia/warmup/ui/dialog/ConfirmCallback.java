/*
 * Callback for confirm dialogs. onConfirm returns whether the dialog should close, and onCancel
 * runs just before the cancel button dismisses it.
 */
package com.sydenia.warmup.ui.dialog;

public interface ConfirmCallback<T extends AbstractConfirmDialog> {
    public boolean onConfirm(T dialog);

    public void onCancel();
}
