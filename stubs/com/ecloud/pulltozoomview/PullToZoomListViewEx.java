// Stand-in for the PullZoomView library, which no registry serves: a ListView whose first header is
// the zooming header (see PullToZoomBase). The app's subclass overrides a(Context, AttributeSet) and
// b(Context, AttributeSet), which make the list, a(int), which pulls the header, and e(), which
// springs it back. Parallax is kept as a flag only: the list's scroll listener is left to the app.
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToZoomListViewEx extends PullToZoomBase {
    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ListView) root).addHeaderView(headerContainer);
    }

    @Override
    protected View a(Context context, AttributeSet attrs) {
        return b(context, attrs);
    }

    /** Makes the list. */
    protected ListView b(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        ((ListView) root).setAdapter(adapter);
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        setHeaderParams(params);
    }

    @Override
    boolean isAtTop() {
        ListView list = (ListView) root;
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }
}
