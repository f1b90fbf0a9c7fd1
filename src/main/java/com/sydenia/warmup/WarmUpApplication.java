package com.sydenia.warmup;

import android.app.Application;

import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.service.ChatService;
import com.sydenia.warmup.service.LoadBaseDataService;

/**
 * Prepares, in the main process only, what every screen relies on: stored data checked against
 * the version, the saved account and push, image loading, chat and the base data.
 */
public class WarmUpApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The app's other processes run onCreate too. They stop here, so AppManager.getInstance
        // stays null in them.
        if (!DeviceUtils.isMainProcess(this)) {
            return;
        }
        // The version stored by the last run decides whether its data is dropped.
        AppPrefs.clearOnVersionChange(this, AppPrefs.getAppVersion(this));
        // Must come after the check above, which needs the previous run's version.
        AppPrefs.saveAppVersion(this);
        // Runs after old data may have been cleared, so the account loads from the current store.
        AppManager.init(this);
        ImageHelper.init(this);
        ChatService.startInit(this);
        LoadBaseDataService.start(this);
    }
}
