/*
 * Applies the reply to a load-more request for one page and appends its classes to the adapter.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.home.ClassesHomeModel;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class ClassesPageCallback implements ResponseCallback<ClassesHomeModel> {

    final ClassesFragment owner;

    /**
     * The page this request asked for. It becomes pageIndex only on success, so after a failed
     * load the next request asks for the same page.
     */
    final int page;

    ClassesPageCallback(final ClassesFragment owner, final int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onResponse(final ApiResponse<ClassesHomeModel> response) {
        if (response.hasError()) {
            owner.listView.onRefreshCancel();
            if (response.isApiError()) {
                owner.showToast(response.getErrorMessage());
            }
        } else {
            final List<Classes> classList = response.getData().getClassesList();
            // A missing or short list marks the end; for example, 4 classes with a pageSize of 10
            // stops further loads, while a full page leaves paging on.
            if (classList == null || classList.size() < owner.pageSize) {
                owner.listView.setNoMore(true);
                owner.showToast("没有更多了");
            }
            owner.pageIndex = page;
            if (classList != null) {
                owner.adapter.appendClasses(classList);
            }
            owner.listView.onRefreshComplete();
        }
    }
}
