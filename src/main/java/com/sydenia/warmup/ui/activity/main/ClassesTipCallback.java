package com.sydenia.warmup.ui.activity.main;

import com.external.net.frederico.showtipsview.a_2;
import com.external.net.frederico.showtipsview.g_2;
import com.sydenia.warmup.R;

/**
 * Runs when the first tip chain calls back.
 */
class ClassesTipCallback implements g_2 {
    final AccountLoadCallback parent;

    ClassesTipCallback(AccountLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
        // A null or empty class list both count as none. Only then is the second tip shown on
        // anchorView.
        if (parent.fragment.pageModel.getClasses() == null || parent.fragment.pageModel.getClasses().size() <= 0) {
            new a_2(parent.fragment.getActivity())
                    .a(parent.fragment.anchorView)
                    .b(parent.fragment.getResources().getColor(R.color.bg_pop))
                    .c(parent.fragment.getResources().getColor(R.color.transparent))
                    .a("\"发现\"有趣的课程")
                    .c()
                    .b()
                    .d()
                    .a(parent.fragment.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .a()
                    .a(parent.fragment.getActivity());

        }
    }
}
