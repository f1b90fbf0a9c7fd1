package com.sydenia.lib.widget;

class HeaderAnimatorListener implements com.c.a.b_2 {
    final RefreshHeaderView header;

    HeaderAnimatorListener(RefreshHeaderView header) {
        this.header = header;
    }

    @Override
    public void a(com.c.a.a_2 animation) {
    }

    @Override
    public void b(com.c.a.a_2 animation) {

    }

    @Override
    public void c(com.c.a.a_2 animation) {

    }

    @Override
    public void d(com.c.a.a_2 animation) {

    }
}
