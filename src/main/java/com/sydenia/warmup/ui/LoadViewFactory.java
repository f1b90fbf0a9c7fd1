/*
 * Static factories that build the pull-to-refresh header and the load-more footer and give each
 * one its layout resource.
 */
package com.sydenia.warmup.ui;

import com.sydenia.warmup.R;

public class LoadViewFactory {
  /**
   * 创建下拉刷新头
   */
  public static RefreshHeader createPullHeader() {
    RefreshHeader header = new RefreshHeader();
    // The layout must contain the ids that RefreshHeader.onHeaderCreated looks up.
    header.setHeaderLayout(R.layout.refresh_listview_pull);
    return header;
  }

  /**
   * 创建上拉加载更多尾
   */
  public static LoadMoreFooter createMoreFooter() {
    LoadMoreFooter footer = new LoadMoreFooter();
    footer.setFooterLayout(R.layout.refresh_listview_more);
    return footer;
  }
}
