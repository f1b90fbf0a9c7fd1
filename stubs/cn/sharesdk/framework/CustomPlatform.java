// Stand-in for ShareSDK, which no registry serves: the base of an app's own platform (the app's
// WarmUpPlatform). Its default doShare reports the share complete to the listener.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class CustomPlatform extends Platform {
    public CustomPlatform(Context context) {
        super(context);
    }

    protected abstract int getCustomPlatformId();

    @Override
    protected void doShare(ShareParams params) {
        if (getPlatformActionListener() != null) {
            getPlatformActionListener().onComplete(this, ACTION_SHARE,
                    new HashMap<String, Object>());
        }
    }
}
