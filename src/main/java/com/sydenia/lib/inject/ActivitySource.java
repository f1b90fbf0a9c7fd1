/*
 * Adapts an Activity to InjectionSource, so ViewInjector uses the activity itself as the Context
 * and searches the activity's window for views by id.
 */
package com.sydenia.lib.inject;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class ActivitySource implements InjectionSource {
    private Activity activity;

    public ActivitySource(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public View findViewById(int id) {
        return activity.findViewById(id);
    }
}
