/*
 * Applies the reply to a first-page request. On failure, the pull state is cancelled and API
 * errors are shown. On success, the page counter is reset, the classes and banner are shown, and
 * the list learns whether more pages exist.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.model.home.ClassesHomeModel;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class ClassesHomeCallback implements ResponseCallback<ClassesHomeModel> {

    final ClassesFragment owner;

    ClassesHomeCallback(final ClassesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final ApiResponse<ClassesHomeModel> response) {
        if (response.hasError()) {
            owner.listView.onRefreshCancel();
            if (response.isApiError()) {
                owner.showToast(response.getErrorMessage());
            }
        } else {
            owner.pageIndex = owner.firstPage;
            final ClassesHomeModel home = response.getData();
            owner.showHome(home);
            final List<Classes> classList = home.getClassesList();
            // bindHome runs before setShowRecommend(true), so the banner view is ready when the
            // list redraws.
            if (!home.getSubjectClassesList().isEmpty()) {
                owner.adapter.bindHome(home);
                owner.adapter.setShowRecommend(true);
            } else {
                owner.adapter.setShowRecommend(false);
            }

            // Skipped once a city-change broadcast has set needRefresh.
            if (!owner.needRefresh) {
                ActivityIntents.sendRefreshSuccessBroadcast(owner.getActivity());
            }
            // A short first page turns load-more off; for example, 7 classes with a pageSize of 10
            // gives setNoMore(true).
            owner.listView.setNoMore(classList.size() < owner.pageSize);
            owner.listView.onRefreshComplete();
        }
    }
}
