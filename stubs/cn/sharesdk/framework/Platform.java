// Stand-in for ShareSDK, which no registry serves: a social platform to share to. share() asks
// checkAuthorize first and shares (doShare) only when it agrees; the outcome goes to the
// PlatformActionListener. ShareParams holds what is shared, by key.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public ShareParams() {
        }

        public void set(String key, Object value) {
            params.put(key, value);
        }

        /** The value under a key, or null when it is missing or of another class. */
        public <T> T get(String key, Class<T> type) {
            Object value = params.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }

        public String getTitle() {
            return get("title", String.class);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public String getText() {
            return get("text", String.class);
        }

        public void setText(String text) {
            set("text", text);
        }

        public String getUrl() {
            return get("url", String.class);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public String getImageUrl() {
            return get("imageUrl", String.class);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }
    }

    private final Context context;
    private PlatformActionListener listener;

    public Platform(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getId();

    public abstract String getName();

    public abstract int getSortId();

    /** Whether the platform can be used here (its client app is installed, for example). */
    public abstract boolean isValid();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void share(ShareParams params) {
        if (checkAuthorize(ACTION_SHARE, params)) {
            doShare(params);
        }
    }

    protected abstract boolean checkAuthorize(int action, Object extra);

    protected abstract void doShare(ShareParams params);
}
