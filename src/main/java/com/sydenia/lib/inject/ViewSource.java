/*
 * Adapts a View to InjectionSource, taking the view's Context and searching only that view and its
 * descendants by id.
 */
package com.sydenia.lib.inject;

import android.content.Context;
import android.view.View;

class ViewSource implements InjectionSource {
    private View view;

    public ViewSource(View view) {
        this.view = view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
