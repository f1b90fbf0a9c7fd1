/*
 * Shows read-only details of an account passed as the serializable param_account extra: name,
 * gender, birthday and category icons. For a logged-in viewer it also shows a block toggle whose
 * initial state comes from the Easemob contact blacklist, and taps on it go to
 * BlacklistToggleListener. The package-visible accountId, blockToggle, add and remove task fields
 * and loadingDialog are state that the listener and its tasks can reach.
 */
package com.sydenia.warmup.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.LoadingDialog;
import com.sydenia.warmup.ui.widget.SettingsToggle;

import java.util.List;

public class UserInfoActivity extends BaseActivity {

    @BindView(resId = R.id.user_info_name)
    private TextView nameView;

    @BindView(resId = R.id.user_info_gender)
    private TextView genderView;

    @BindView(resId = R.id.user_info_birthday)
    private TextView birthdayView;

    @BindView(resId = R.id.user_info_categories_layout2)
    private ViewGroup categoriesLayout;

    @BindView(resId = R.id.user_info_categories)
    private ViewGroup categoriesContainer;

    @BindView(resId = R.id.block_layout)
    private View blockLayout;

    @BindView(resId = R.id.user_info_block)
    SettingsToggle blockToggle;

    private Account account;

    long accountId;

    /**
     * 正在添加黑名单.
     */
    AddBlacklistTask addTask;

    /**
     * 正在移除黑名单.
     */
    RemoveBlacklistTask removeTask;

    /**
     * 加载框.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().setCenterTitle("用户资料");
        account = (Account) getIntent().getSerializableExtra("param_account");
        // The extra must be present, because its id is read right away, before any null check.
        accountId = account.getId();
        setContentView(R.layout.activity_user_info);
        bindAccount(account);
        loadingDialog = new LoadingDialog(this);
        blockToggle.setOnClickListener(new BlacklistToggleListener(this));
    }

    private void bindAccount(Account account) {
        // checkLogin(false) decides whether the block row is shown at all; when the row is hidden,
        // the blacklist is not consulted.
        if (checkLogin(false)) {
            blockToggle.setChecked(isBlocked(account.getId()), false);
            blockLayout.setVisibility(View.VISIBLE);
        }else {
            blockLayout.setVisibility(View.GONE);
        }
        if (account != null) {
            nameView.setText(account.getName());
            // Gender 0 shows male (男); every other value shows female (女).
            genderView.setText(account.getGender() == 0 ? "男" : "女");
            birthdayView.setText(account.getBirthdayString());
            bindCategories(account.getCategories());
        }
    }

    private void bindCategories(List<Categorie> categories) {
        // Clearing first keeps repeated binds from stacking duplicate icons.
        categoriesContainer.removeAllViews();
        if (categories.isEmpty()) {
            // INVISIBLE, unlike GONE, keeps the row's space in the layout. The list itself must be
            // non-null.
            categoriesLayout.setVisibility(View.INVISIBLE);
        } else {
            categoriesLayout.setVisibility(View.VISIBLE);
            for (Categorie categorie : categories) {
                // Each category gets a square icon categories_icon_size pixels wide with a
                // categories_icon_margin left margin, so n icons take n times (size + margin)
                // across.
                ImageView imageView = new ImageView(this);
                int size = this.getResources().getDimensionPixelSize(R.dimen.categories_icon_size);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                int leftMargin = this.getResources().getDimensionPixelSize(
                        R.dimen.categories_icon_margin);
                lp.leftMargin = leftMargin;
                imageView.setLayoutParams(lp);
                categoriesContainer.addView(imageView);
                ImageHelper.display(
                        AvatarHelper.getImageUrl(this, imageView, categorie.getIcon()), imageView);
            }
        }
    }

    private boolean isBlocked(long uid) {
        // A null contact manager is treated as not blocked.
        EMContactManager contactManager = EMContactManager.getInstance();
        if (contactManager != null) {
            List<String> blacklist = contactManager.getBlackListUsernames();
            for (String s : blacklist) {
                // Usernames are compared as strings, ignoring case, against the decimal uid; e.g.
                // uid 42 matches "42".
                if (s.equalsIgnoreCase(String.valueOf(uid))) {
                    return true;
                }
            }
        }
        return false;
    }
}
