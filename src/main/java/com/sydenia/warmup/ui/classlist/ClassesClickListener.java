/*
 * Shared click handler for class rows and teacher icons that routes by view tag. A view whose
 * plain tag is a Classes reports that class's user id; any other view reports the Classes stored
 * under viewtag_classes.
 */
package com.sydenia.warmup.ui.classlist;

import android.view.View;

import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;

public abstract class ClassesClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Object o = v.getTag();
        // Row views keep their holder in the plain tag, so they fall through to the keyed tag.
        if (o != null && o instanceof Classes) {
            Account user = ((Classes) o).getUser();
            if (user != null) {
                onUserClick(user.getId());
            }
        } else {
            Object classes = v.getTag(R.id.viewtag_classes);
            if (classes != null && classes instanceof Classes) {
                onClassesClick((Classes) classes);
            }
        }
    }

    public abstract void onUserClick(long userId);

    public abstract void onClassesClick(Classes classes);
}
