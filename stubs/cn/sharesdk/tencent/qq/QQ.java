// Stand-in for ShareSDK, which no registry serves: the QQ platform. No QQ client is installed here,
// so it is not valid and every share reports QQClientNotExistException to the listener.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context);
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getSortId() {
        return 1;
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
            getPlatformActionListener().onError(this, ACTION_SHARE, new QQClientNotExistException());
        }
    }
}
