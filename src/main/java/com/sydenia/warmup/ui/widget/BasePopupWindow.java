package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down filter popup: the subclass builds its content in setup (run once, from the
 * constructor) and fills it in loadAreas each time the popup opens. An optional cover view is
 * shown under the popup while it is open.
 */
public abstract class BasePopupWindow extends PopupWindow {
    private Context context;
    private View coverView;
    private FilterPopupListener popupListener;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets a touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // Runs inside the superclass constructor. The subclass's own field initialisers have not
        // run yet, so setup must not rely on them.
        setup();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds the content view; runs once, before the subclass constructor body.
     */
    public abstract void setup();

    /**
     * Fills the content; runs each time the popup is shown.
     */
    protected abstract void loadAreas();

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setPopupListener(FilterPopupListener listener) {
        this.popupListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        // The content is filled only after the popup is placed and the cover shown; the listener
        // hears last.
        loadAreas();
        if (popupListener != null) {
            popupListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        // Closing by an outside touch or the back key also passes through dismiss, so the cover
        // hides and the listener hears either way.
        super.dismiss();
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        if (popupListener != null) {
            popupListener.onDismiss();
        }
    }
}
