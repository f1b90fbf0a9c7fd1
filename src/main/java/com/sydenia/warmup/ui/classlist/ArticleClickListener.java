/*
 * Click handler for one learned-article row. At click time it reads the adapter's listener, looks
 * up the item at the stored position and reports that item's id with its user's name.
 */
package com.sydenia.warmup.ui.classlist;

import android.view.View;

class ArticleClickListener implements View.OnClickListener {


    final int position;

    final LearnedArticleAdapter owner;

    ArticleClickListener(LearnedArticleAdapter owner,int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if ( owner.listener != null) {
            {
                long id = owner.getItem(position).getId();
                // An item without a user still fires the callback, with a null name.
                if  (owner.getItem(position).getUser()!=null){
                    String name = owner.getItem(position).getUser().getName();
                    owner.listener.onArticleSelected(id, name);
                }else{
                    owner.listener.onArticleSelected(id, null);
                }
            }
        }

    }
}
