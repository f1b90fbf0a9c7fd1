/*
 * Settings screen: shows the push toggle, app version and cache size, and links to the about,
 * feedback, blacklist, store rating, agreement and privacy pages. The cache size is loaded by
 * CacheSizeTask, started in onCreate. Clearing goes through a confirm dialog whose callback is
 * ClearCacheConfirmCallback. Both tasks sit in package-visible fields and are cancelled in
 * onDestroy. cacheClear opens the dialog only when neither task is running.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.lib.util.IntentUtils;
import com.sydenia.lib.util.IoUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;
import com.sydenia.warmup.ui.widget.SettingsToggle;

import java.io.IOException;

public class AppSetupActivity extends BaseActivity {

    /**
     * Package-visible, unlike most views here, so same-package helper classes can reach it.
     */
    @BindView(resId = R.id.setup_cache)
    TextView cacheText;
    @BindView(resId = R.id.setup_blacklist)
    private TextView blacklistText;
    @BindView(resId = R.id.settings1)
    SettingsToggle settingsToggle;
    @BindView(resId = R.id.setup_version)
    private TextView versionText;

    @BindView(resId = R.id.setup_feature)
    private TextView featureText;

    /**
     * Null until a clear has been started; cacheClear treats null as finished.
     */
    ClearCacheTask clearTask;

    /**
     * Set and started in onCreate, so it is non-null whenever a click handler runs.
     */
    CacheSizeTask loadTask;

    private ContentConfirmDialog clearCacheDialog;

    public void aboutWarmup(View view) {
        startActivity(ActivityIntents.getAboutIntent(this));
    }

    public void appScore(View view) {
        Intent intent = IntentUtils.getMarketIntent(this);
        // getMarketIntent can return null; the toast then asks the user to install an app market.
        if (intent != null) {
            startActivity(intent);
        } else {
            showToast("请先安装软件市场");
        }
    }

    public void blacklist(View view) {
        startActivity(ActivityIntents.getChatBlackListIntent(this));
    }

    public void cacheClear(View view) {
        // Both tasks must be FINISHED; a PENDING or RUNNING task makes the tap do nothing.
        if ((clearTask == null || clearTask.getStatus() == AsyncTask.Status.FINISHED) && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            // The dialog is built once and reused on later taps.
            if (clearCacheDialog == null) {
                clearCacheDialog = new ContentConfirmDialog(this, "确认要清除缓存?");
                clearCacheDialog.setListener(new ClearCacheConfirmCallback(this));
            }
            clearCacheDialog.show();
        }
    }

    public void freeback(View view) {
        startActivity(ActivityIntents.getFeedbackIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setup);
        getTopBar().setCenterTitle("应用设置");
        settingsToggle.setChecked(AppManager.getSettings().isPushEnabled(), false);
        settingsToggle.setOnClickListener(new PushToggleClickListener(this));
        blacklistText.setOnClickListener(new BlacklistClickListener(this));
        featureText.setOnClickListener(new ClearCacheClickListener(this));
        versionText.setText(DeviceUtils.getVersionName(this));
        // The size load starts at once, and cacheClear stays inactive until it ends.
        loadTask = new CacheSizeTask(this);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) may interrupt a running task so it stops after the screen is gone.
            loadTask.cancel(true);
        }
        if (clearTask != null) {
            clearTask.cancel(true);
        }
    }

    public void userAgreement(View view) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append(IoUtils.readString(getAssets().open("test_html_l")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(ActivityIntents.getWebIntent(this, null, null, AvatarHelper.getAgreementUrl()));
    }

    public void userPrivacy(View view) {
        startActivity(ActivityIntents.getWebIntent(this, null, null, AvatarHelper.getPrivacyUrl()));
    }
}
