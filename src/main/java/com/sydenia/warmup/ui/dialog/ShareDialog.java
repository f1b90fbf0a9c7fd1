/*
 * Bottom share sheet for a class. The constructor builds two action items: a favorite item,
 * pre-selected from the class's favorited flag, and a report item. It also creates a UserApi
 * tagged with the dialog for the favorite requests. createView binds the grids, fills the bottom
 * grid with those items and the top grid with platforms from ShareHelper, and wires the click
 * listeners. The package-level helper listeners reach the package-private fields itemAdapter,
 * shareParams and favoriteManager, and onStop cancels that UserApi's outstanding requests.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.activity.share.ShareItem;
import com.sydenia.warmup.ui.activity.share.ShareItemAdapter;
import com.sydenia.warmup.ui.activity.share.ShareOptionAdapter;
import com.sydenia.warmup.shared.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情分享显示框
 */
public class ShareDialog extends BaseDialog {
    @BindView(resId = R.id.share_icons_layout_top)
    private GridView topGrid;
    @BindView(resId = R.id.share_icons_layout_bottom)
    private GridView bottomGrid;
    @BindView(resId = R.id.share_cancel)
    private View cancelView;
    @BindView(resId = R.id.share_more)
    private View moreView;

    /**
     * Favorite comes first and report second; the bottom grid shows the items in this order.
     */
    private List<ShareItem> items = new ArrayList<ShareItem>();
    private ShareOptionAdapter iconAdapter;

    /**
     * Package-private so the helper listener classes in this package can reach it.
     */
    ShareItemAdapter itemAdapter;
    /**
     * Stays null until share() stores the parameters.
     */
    Platform.ShareParams shareParams;

    private Classes classes;
    /**
     * Used by FavoriteToggleListener for the favorite and unfavorite calls.
     */
    UserApi favoriteManager;
    /**
     * The screen the dialog is shown on; the platforms are made with it.
     */
    private Context context;

    public ShareDialog(Context context, Classes classes) {
        super(context);
        // The class must be non-null, because isFavorited is called on it a few lines below.
        this.classes = classes;
        this.context = context;
        setCanceledOnTouchOutside(true);

        ShareItem shareItem = new ShareItem("\u4e3e\u62a5", R.drawable.share_report, new ClassShareListener(this, context, classes));
        // The item's starting selected state comes from the class, which FavoriteToggleListener
        // later reads from the view.
        ShareItem favorItem = new ShareItem("\u6536\u85cf", R.drawable.share_ico_start, classes.isFavorited(), new FavoriteToggleListener(this, classes));
        items.add(favorItem);
        items.add(shareItem);

        favoriteManager = new UserApi(getContext());
        // Tagged with this dialog before any request is made through it.
        favoriteManager.setTag(this);
    }

    @Override
    protected View createView() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        // Injection must run before the grids and views below are used.
        ViewInjector.inject(this, contentView);
        ShareSDK.logDemoEvent(1, null);
        setContentView(R.layout.dialog_share);

        itemAdapter = new ShareItemAdapter(getContext(), items);
        bottomGrid.setAdapter(itemAdapter);

        // Platforms are built from the stored context rather than from getContext().
        iconAdapter = new ShareOptionAdapter(getContext(), ShareHelper.getPlatforms(context));
        topGrid.setAdapter(iconAdapter);
        topGrid.setOnItemClickListener(new ShareItemClickListener(this));
        cancelView.setOnClickListener(new DismissClickListener(this));
        moreView.setOnClickListener(new ShareClickListener(this));
        return contentView;
    }

    /**
     * The parameters are stored before show(), so they are in place before the dialog appears.
     */
    public void share(Platform.ShareParams shareParams) {
        this.shareParams = shareParams;
        show();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.DialogAnim);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShareSDK.logDemoEvent(2, null);
        // Favorite requests that are still pending are cancelled when the dialog stops.
        favoriteManager.cancelAll();
    }
}
