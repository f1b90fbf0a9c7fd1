/*
 * Shows a teacher's certification details. onCreate reads the Account from "param_account",
 * creates the TeacherApi, sets the title and a right button, and calls loadTeacher, which requests
 * the teacher by account id with a TeacherInfoCallback tied to this activity. showInformation
 * fills the page from a TeacherInformation together with the stored account, coloring each
 * verification channel by its flag. The chat button is made visible only for an account that
 * differs from the current one. toChatPage opens the chat only after checkLogin passes, and
 * onDestroy cancels pending API requests.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.TeacherApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.user.TeacherInformation;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;

public class TeacherIdentificationActivity extends BaseActivity {
    @BindView(resId = R.id.teacher_icon)
    private ImageView teacherIconView;
    @BindView(resId = R.id.teacher_name)
    private TextView nameView;
    @BindView(resId = R.id.teachintro)
    private TextView introView;
    @BindView(resId = R.id.teachtime)
    private TextView teachTimeView;
    @BindView(resId = R.id.authtime)
    private TextView authTimeView;
    @BindView(resId = R.id.namechannel)
    private TextView nameChannelView;
    @BindView(resId = R.id.phonechannel)
    private TextView phoneChannelView;
    @BindView(resId = R.id.paychannel)
    private TextView payChannelView;
    @BindView(resId = R.id.classestype)
    private TextView classesTypeView;
    @BindView(resId = R.id.category_icon)
    private ImageView categoryIconView;
    @BindView(resId = R.id.chat)
    private ImageView chatButton;

    private TeacherApi presenter;
    private Account account;

    /**
     * Avatar, name and signature come from the stored account, and the rest of the page comes from
     * the information argument.
     */
    void showInformation(TeacherInformation information) {
        ImageHelper.displayCircle(AvatarHelper.getImageUrl(this, teacherIconView, account.getAvatar()), teacherIconView);
        nameView.setText(account.getName());
        introView.setText(account.getFormatSignature());
        // The teaching age is shown as a number with a year suffix, e.g. 5 becomes "5 年".
        teachTimeView.setText(String.valueOf(information.getTeacherAge()) + " 年");
        // The auth time is converted through AvatarHelper.toDate before formatting with the given
        // pattern.
        authTimeView.setText(DateUtils.format2(AvatarHelper.toDate(information.getAuthtime()),
                "yyyy-MM-dd hh-mm"));
        nameChannelView.setText(information.getIdentification());
        payChannelView.setText(information.getAlipay());
        phoneChannelView.setText(information.getmobile());
        // Each channel uses one color resource when its flag is set and another when it is not.
        // The name channel follows isIdentity, pay follows isAlipay and phone follows isMobile.
        if (information.isIdentity()) {
            nameChannelView.setTextColor(getResources().getColor(R.color.text_a2e021));
        } else {
            nameChannelView.setTextColor(getResources().getColor(R.color.text_dbdbdb));
        }

        if (information.isAlipay()) {
            payChannelView.setTextColor(getResources().getColor(R.color.text_a2e021));
        } else {
            payChannelView.setTextColor(getResources().getColor(R.color.text_dbdbdb));
        }

        if (information.isMobile()) {
            phoneChannelView.setTextColor(getResources().getColor(R.color.text_a2e021));
        } else {
            phoneChannelView.setTextColor(getResources().getColor(R.color.text_dbdbdb));
        }
        // The category must be present, since both its name and its icon are read without a check.
        classesTypeView.setText(information.getCategory().getName());

        ImageHelper.displayCircle(AvatarHelper.getImageUrl(this, categoryIconView,
                information.getCategory().getIcon()), categoryIconView);
    }

    private void loadTeacher() {
        // The request is keyed by the account's id, and the reply is handed to a callback holding
        // this activity.
        presenter.getTeacher(account.getId(), new TeacherInfoCallback(this));
    }

    final void toChatPage() {
        // checkLogin(true) is inherited from BaseActivity; the chat intent is built and started
        // only when it returns true.
        if (checkLogin(true)) {
            Intent intent = ActivityIntents.getChatIntent(this, account, account.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_identification);
        // The account must be in the intent, since loadTeacher and the equals check below use it
        // directly.
        account = (Account) getIntent().getSerializableExtra("param_account");
        presenter = new TeacherApi(this);

        TopBarHelper topBar = this.getTopBar();
        topBar.setCenterTitle("教师认证");
        topBar.addRightTextButton("如何认证", new IdentificationIntentClickListener(this));
        loadTeacher();

        // equals is called on the passed account, so when no current account is set the comparison
        // is with null and, by the equals contract, is false, which shows the button.
        if (!account.equals(AppManager.getInstance().getCurrentAccount())) {
            chatButton.setVisibility(View.VISIBLE);
        }
        chatButton.setOnClickListener(new ChatClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending TeacherApi requests are cancelled once the activity is destroyed.
        presenter.cancelAll();
    }
}
