package com.sydenia.warmup.shared;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * One place to share to in the share sheet: a ShareSDK platform with its icon and name.
 */
public class SharePlatform {

    private final Platform platform;
    private final int iconRes;
    private final String displayName;

    SharePlatform(Platform platform, int iconRes, String displayName) {
        this.platform = platform;
        this.iconRes = iconRes;
        this.displayName = displayName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Shares through the platform; the listener learns how it ended.
     */
    public void share(Platform.ShareParams params, PlatformActionListener listener) {
        // Setting the listener replaces any earlier one on the same platform object, so only the
        // last share's listener hears back.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
