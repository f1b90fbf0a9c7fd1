/*
 * Shows learned articles on the ItemListAdapter base, using one row layout for every position.
 * bindView fills the image, intro, title, creation date as yyyy-MM-dd and like count, and selects
 * the like view when the article is liked. onBindItem then gives the row a fresh
 * ArticleClickListener for its position. That click handler reads the listener field at click
 * time, so a null listener makes clicks do nothing.
 */
package com.sydenia.warmup.ui.classlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.ui.ItemListAdapter;
import com.sydenia.warmup.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LearnedArticleAdapter extends ItemListAdapter<Learned> {

    /**
     * Package-private so ArticleClickListener can read it; may be null.
     */
    ArticleSelectListener listener;


    public LearnedArticleAdapter(Context context, ArticleSelectListener listener) {
        // Starts with no items; addArticles creates the list on first use.
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.fragment_search_result_article_item;
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        Learned article = getItem(position);
        ImageHelper.display(AvatarHelper.getImageUrl(context, (ImageView) holder.findView(R.id.article_list_item_article_img),items.get(position).getHeadimg()), (ImageView) holder.findView(R.id.article_list_item_article_img));
        ((TextView) holder.findView(R.id.article_list_item_intro)).setText(article.getIntro());
        ((TextView) holder.findView(R.id.article_list_item_title)).setText(article.getTitle());
        ((TextView) holder.findView(R.id.article_list_item_time)).setText(DateUtils.format2(article.getCreateTimestamp(),"yyyy-MM-dd"));
        ((TextView) holder.findView(R.id.article_list_item_like_num)).setText(String.valueOf(article.getLike_count()));
        ((TextView) holder.findView(R.id.article_list_item_like_num)).setSelected(article.isIs_like());
        return view;
    }

    @Override
    protected void onBindItem(int position, View view, ViewHolder holder) {
        super.onBindItem(position, view, holder);
        // A new listener is made on every bind, so a recycled row always reports its current
        // position.
        holder.getRootView().setOnClickListener(new ArticleClickListener(LearnedArticleAdapter.this,position));

    }

    public void setArticles(List<Learned> articles) {
        replaceAll(articles);
    }

    public void addArticles(List<Learned> articles) {
        if (items == null) {
            items = new ArrayList<Learned>();
        }
        addAll(articles);
    }

}
