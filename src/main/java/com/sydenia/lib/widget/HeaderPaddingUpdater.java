package com.sydenia.lib.widget;

import com.c.a.an;
import com.c.a.au;

class HeaderPaddingUpdater implements au {
    final RefreshHeaderView header;

    HeaderPaddingUpdater(RefreshHeaderView header) {
        this.header = header;
    }

    @Override
    public void a(an animation) {
        int t = (Integer) animation.k();
        header.container.setPadding(0, t, 0, 0);
        header.container.requestLayout();
    }


}
