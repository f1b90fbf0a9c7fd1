/*
 * Receives the class detail for ClassesActivity. A failure switches the page to its error view,
 * while success stores the detail model and its class and hands the class to showClasses.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.sydenia.warmup.model.classes.ClassesDetailModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.ui.dialog.ShareDialog;

class ClassesDetailCallback implements ResponseCallback<ClassesDetailModel> {
    final ClassesActivity activity;

    ClassesDetailCallback(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<ClassesDetailModel> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.pageLayout.showErrorDefault();
        } else {
            activity.detailModel = response.getData();
            activity.classes = activity.detailModel.getClasses();
            // The share dialog is built only when the detail carries a class; showClasses is
            // called even when it is null.
            if (activity.classes != null) {
                activity.shareHelper = new ShareDialog(activity, activity.classes);
            }
            activity.showClasses(activity.classes);
        }
    }
}
