/*
 * About screen: shows the app version over a blurred copy of the splash background, and opens two
 * external pages in a browser when their buttons are pressed. The blurred image comes back
 * asynchronously through AboutWarmUpImageListener, which is given this activity; backgroundImage
 * is package-visible. Each button handler passes a fixed address to openUrl.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.lib.util.IntentUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.BitmapBlurHelper;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;

public class AboutWarmUpActivity extends BaseActivity {

    @BindView(resId = R.id.version_text)
    private TextView versionText;

    @BindView(resId = R.id.about_bg)
    ImageView backgroundImage;

    /**
     * Both button handlers go through here; the address is wrapped in a browser intent and started
     * at once.
     */
    private void openUrl(String url) {
        Intent intent = IntentUtils.getBrowserIntent(this, url);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_warm_up);
        TopBarHelper helper = getTopBar();
        // A transparent bar with no divider lets the background show through at the top.
        helper.setBackgroundRes(R.color.transparent);
        helper.hideDivider();
        helper.setLeftIcon(R.drawable.navigation_cancel_white);
        versionText.setText(DeviceUtils.getVersionName(this));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash_background);
        // decodeResource returns null when the image cannot be decoded, so the blur starts only on
        // a real bitmap, with radius 25.
        if (bitmap != null) {
            BitmapBlurHelper.getInstance(this).blur(this, bitmap, 25, new AboutWarmUpImageListener(this), String.valueOf(R.drawable.splash_background), true);
        }
    }

    /**
     * Takes a View so the layout can bind it as a click handler.
     */
    public void warmupWechatPressed(View view) {
        openUrl("http://mp.weixin.qq.com/s?__biz=BIZ_PLACEHOLDER&mid=MID_PLACEHOLDER&idx=1&sn=SN_PLACEHOLDER&key=KEY_PLACEHOLDER&ascene=0&uin=UIN_PLACEHOLDER&devicetype=iMac+MacBookPro8%2C1+OSX+OSX+10.7.5+build%2811G63%29&version=11000110&pass_ticket=PASS_TICKET_PLACEHOLDER");
    }

    public void warmupWeiboPressed(View view) {
        openUrl("http://weibo.com/1000000000/about");
    }
}
