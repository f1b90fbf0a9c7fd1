// Stand-in for ShareSDK, which no registry serves: the WeChat Moments platform. No WeChat client is
// installed here, so it is not valid and every share reports WechatClientNotExistException to the
// listener.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {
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

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    protected boolean checkAuthorize(int action, Object extra) {
        return true;
    }

    @Override
    protected void doShare(ShareParams params) {
        if (getPlatformActionListener() != null) {
            getPlatformActionListener().onError(this, ACTION_SHARE, new WechatClientNotExistException());
        }
    }
}
