package com.sydenia.warmup.shared;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.activity.share.WarmUpPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * The platforms a class can be shared to, and the share content of a class.
 */
public class ShareHelper {

    /**
     * In-app friends (the app's own WarmUpPlatform) first, then WeChat friends, WeChat Moments
     * and QQ. The platforms are made with the given context: from a screen, WarmUpPlatform can
     * open the login screen for a user who is not logged in.
     */
    public static List<SharePlatform> getPlatforms(Context context) {
        // The list order is the order shown in the share sheet.
        List<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(new SharePlatform(new WarmUpPlatform(context), R.drawable.share_ico_warmup,
                context.getString(R.string.share_platform_warmup)));
        platforms.add(new SharePlatform(new Wechat(context), R.drawable.share_ico_wechat,
                context.getString(R.string.share_platform_wechat)));
        platforms.add(new SharePlatform(new WechatMoments(context), R.drawable.share_ico_moments,
                context.getString(R.string.share_platform_moments)));
        platforms.add(new SharePlatform(new QQ(context), R.drawable.share_ico_qq,
                context.getString(R.string.share_platform_qq)));
        return platforms;
    }

    /**
     * Title, intro, share page and first image of the class; WarmUpPlatform reads the
     * param_classes_* values to share it to in-app friends.
     */
    public static Platform.ShareParams buildShareParams(Classes classes) {
        String images = classes.getImages();
        // Only the first of the comma-separated images is used: "a.jpg, b.jpg" gives "a.jpg". Null
        // images give no image.
        String headImg = images != null ? images.split(",")[0].trim() : null;

        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(classes.getTitle());
        params.setText(classes.getIntro());
        params.setUrl(classes.getShare_url());
        params.setImageUrl(headImg);
        // These key names are read by WarmUpPlatform and must match it; the id is boxed as a Long.
        params.set("param_classes_id", Long.valueOf(classes.getId()));
        params.set("param_classes_title", classes.getTitle());
        params.set("param_classes_head_img", headImg);
        params.set("param_classes_info", classes.getIntro());
        return params;
    }
}
