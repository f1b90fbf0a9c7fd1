// Stand-in for ShareSDK, which no registry serves: the WeChat Moments platform. It shares through
// the same missing WeChat client, so every share reports WechatClientNotExistException.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

public class WechatMoments extends Wechat {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context);
    }

    @Override
    public int getId() {
        return 3;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getSortId() {
        return 3;
    }
}
