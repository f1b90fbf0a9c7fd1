package com.sydenia.warmup;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.service.ChatService;
import com.sydenia.warmup.service.PushService;

/**
 * The app's session: the logged-in account (kept in AppPrefs), push and location. init makes the
 * one instance at start with the application context and loads the saved account. The static
 * facets getUserSession, getAccountManager, getUserManager, getAppSession and getSettings are this
 * same instance under the names the screens use.
 */
public class AppManager {

    /**
     * Null until init runs. getPushManager and getLocationHelper dereference it, so init must come
     * first.
     */
    private static AppManager instance;

    private final Context context;
    private final PushManager pushManager;
    private LocationHelper locationHelper;
    /**
     * Read by ChatService on its own thread.
     */
    private volatile Account account;

    private AppManager(Context context) {
        this.context = context;
        // JPush logs in debug mode only for a debuggable build.
        boolean debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        pushManager = PushManager.create(context, debugMode);
        account = AppPrefs.getAccount(context);
    }

    /**
     * Called from the application's onCreate; each application gets its own instance.
     */
    public static synchronized void init(Context context) {
        // Keeps the application context, so this instance, which lives as long as the process,
        // holds on to no screen.
        instance = new AppManager(context.getApplicationContext());
    }

    public static AppManager getInstance() {
        return instance;
    }

    public static AppManager getUserSession() {
        return instance;
    }

    public static AppManager getAccountManager() {
        return instance;
    }

    public static AppManager getUserManager() {
        return instance;
    }

    public static AppManager getAppSession() {
        return instance;
    }

    public static AppManager getSettings() {
        return instance;
    }

    public static PushManager getPushManager() {
        return instance.pushManager;
    }

    /**
     * Made on first use, on the calling thread's Looper (the main thread), which starts a first
     * location request.
     */
    public static LocationHelper getLocationHelper() {
        // No lock guards this check-then-create. It relies on every call coming from the main
        // thread.
        if (instance.locationHelper == null) {
            instance.locationHelper = LocationHelper.create(instance.context);
        }
        return instance.locationHelper;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The callback gets one location result or one failure.
     */
    public void requestLocation(LocationCallback callback) {
        getLocationHelper().addCallback(callback);
    }

    public Account getAccount() {
        return account;
    }

    public Account getCurrentAccount() {
        return account;
    }

    public Account getCurrentUser() {
        return account;
    }

    public boolean isLoggedIn() {
        return account != null;
    }

    public boolean isCurrentAccount(long accountId) {
        return account != null && account.isMe(accountId);
    }

    public boolean isSelf(long accountId) {
        return isCurrentAccount(accountId);
    }

    /**
     * The favourites (collected classes) shown on a user centre are the logged-in user's own, so
     * only that account's page has them.
     */
    public boolean isFavorite(long accountId) {
        return isCurrentAccount(accountId);
    }

    /**
     * A copy to edit; the session's account changes only through saveAccount.
     */
    public Account copyAccount() {
        return account != null ? account.clone() : null;
    }

    /**
     * Keeps the account and stores it. A new account (a login, or another user) also sets the
     * push alias to its id and logs in to chat; saving the same account again only stores it.
     */
    public void saveAccount(Account account) {
        // Account.equals compares ids only, so an edited profile of the same user does not count
        // as new. The argument must not be null.
        boolean newAccount = !account.equals(this.account);
        this.account = account;
        AppPrefs.saveAccount(context, account);
        if (newAccount) {
            // The alias is the account id written in decimal.
            PushService.setAlias(context, String.valueOf(account.getId()));
            ChatService.startLogin(context);
        }
    }

    /**
     * Stores the session's account after it was changed in place.
     */
    public void saveAccount() {
        save();
    }

    public void save() {
        // Nothing is stored while logged out.
        if (account != null) {
            AppPrefs.saveAccount(context, account);
        }
    }

    /**
     * Logs out: forgets the stored account, clears the push alias and logs out of chat.
     */
    public void clear() {
        // Clearing while logged out does nothing, so the push and chat logouts run once per login.
        if (account != null) {
            account = null;
            AppPrefs.clearAccount(context);
            PushService.unsetAlias(context);
            ChatService.startLogout(context);
        }
    }

    public boolean isPushEnabled() {
        return pushManager.isPushEnabled();
    }

    /**
     * Stops location updates when the main screen goes; a later request starts them again.
     */
    public void release() {
        if (locationHelper != null) {
            // The helper is kept after release, so getLocationHelper hands back this same one
            // later.
            locationHelper.release();
        }
    }
}
