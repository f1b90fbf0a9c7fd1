/*
 * Profile screen for one account, whose id comes from the launch intent. The screen is for the
 * logged-in user when that user's id matches. onCreate disables every tappable row and requests
 * the account. UserCenterAccountCallback fills account and isTeacher, then showAccount renders
 * data and enables the rows. A background change goes through the picker dialog, the album or
 * camera result (2001/2000), PhotoClipActivity (18) and a refresh from AppManager. A return from
 * the own-profile editor (0) reloads the account. Both changes set RESULT_OK for the caller.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Teacher;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.activity.user.bill.UserBillsActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherWalletActivity;
import com.sydenia.warmup.ui.dialog.PhotoSelectDialog;

import java.io.File;

public class UserCenterActivity extends BaseActivity
        implements View.OnClickListener {

    public static final String TAG = UserCenterActivity.class.getSimpleName();

    /**
     * Also the tap target for choosing a new background, and disabled with the other rows until
     * data arrives.
     */
    @BindView(resId = R.id.user_background)
    private ImageView backgroundImage;
    @BindView(resId = R.id.user_avatar)
    private ImageView avatarView;
    @BindView(resId = R.id.user_name)
    private TextView nameText;
    @BindView(resId = R.id.user_introduce)
    private TextView introduceText;
    @BindView(resId = R.id.user_comment_txt)
    private TextView commentText;
    @BindView(resId = R.id.user_comment_layout)
    private LinearLayout commentLayout;
    @BindView(resId = R.id.user_attend_classes_txt)
    private TextView attendClassesText;
    @BindView(resId = R.id.user_attend_classes_layout)
    private View attendClassesLayout;
    @BindView(resId = R.id.user_score_txt)
    private TextView scoreText;
    @BindView(resId = R.id.user_score_layout)
    private LinearLayout scoreLayout;
    @BindView(resId = R.id.setup_teacher_statistics_layout)
    private View teacherStatisticsLayout;

    @BindView(resId = R.id.divider)
    private View divider;

    @BindView(resId = R.id.setup_certificate)
    private TextView certificateText;
    @BindView(resId = R.id.setup_certificate_layout)
    private View certificateLayout;
    @BindView(resId = R.id.setup_card_layout)
    private View cardLayout;
    @BindView(resId = R.id.setup_wallet_layout)
    private View walletLayout;
    @BindView(resId = R.id.setup_bill)
    private View billLayout;
    @BindView(resId = R.id.setup_collect)
    private View collectLayout;
    @BindView(resId = R.id.setup_user_info_layout)
    private View userInfoLayout;

    /**
     * Fixed path in the app cache, set in onCreate and passed to PhotoClipActivity as the save
     * path for a background clip.
     */
    private File clipFile;
    /**
     * Written by showPickerDialog and read later by startPhotoClip; only the value 2 (background)
     * adds clip extras.
     */
    private int clipAction;
    /**
     * Null until the account callback runs; toUserBillPage and the attend-classes branch check it.
     */
    Account account;

    /**
     * Read from the "param_accountid" extra, 0 when the extra is absent.
     */
    private long accountId;
    /**
     * True only when a login exists and its id equals accountId. It decides the settings button,
     * background picking, wallet and bill rows, and which info page opens.
     */
    private boolean isSelf = false;
    boolean isTeacher = false;

    private UserApi accountLoader;

    /**
     * Created lazily by AvatarPickerListener and read when request 2000 returns, so it must stay
     * set across the camera round trip.
     */
    File cameraFile;

    /**
     * Opens the teacher wallet intent for the shown account's id, and does nothing before the
     * account has loaded.
     */
    public void toUserBillPage(View v) {
        if (account != null) {
            Intent intent = ActivityIntents.getTeacherWalletIntent(this,
                    account.getId());
            startActivity(intent);
        }
    }

    /**
     * Opens the teacher attestation web page; the two null arguments are passed to getWebIntent as
     * they stand.
     */
    public void toTeacherAttestationPage(View v) {
        startActivity(ActivityIntents.getWebIntent(this, null, null,
                AvatarHelper.getTeacherAttestationUrl()));
    }

    /**
     * 跳转到个人信息
     */
    public void toMinePage(View v) {
        // The own profile opens the setup screen for a result (request 0), so an edit there
        // reloads this page. Other users' info opens without a result.
        if (isSelf) {
            final Intent intent = ActivityIntents.getMineSetupIntent(this);
            startActivityForResult(intent, 0);
        } else {
            final Intent intent = ActivityIntents.getAccountUserInfoIntent
                    (this, account);
            startActivity(intent);
        }
    }

    /**
     * Reached from the top-bar settings button, which exists only on the user's own page.
     */
    public void openPersonalCenter() {
        final Intent intent = ActivityIntents.getAppSetupIntent(this);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 2001 album and 2000 camera come from AvatarPickerListener, 18 from
        // startPhotoClip, and 0 from toMinePage.
        switch (requestCode) {
            case 2001:
                if (resultCode == RESULT_OK) {
                    // The result intent is read only on RESULT_OK; a cancelled pick never reaches
                    // here.
                    final Uri uri = data.getData();
                    if (uri != null) {
                        // 启动图片裁减界面
                        startPhotoClip(uri);
                    }
                }
                break;
            case 2000:
                if (resultCode == RESULT_OK) {
                    // 启动图片裁减界面
                    final Uri uri = Uri.fromFile(cameraFile);
                    startPhotoClip(uri);
                }
                break;
            case 18:
                if (resultCode == RESULT_OK) {
                    // 刷新账户背景
                    account.setBackground(AppManager.getInstance()
                            .getAccount()
                            .getBackground());
                    // The background row is enabled only after showAccount, so account is already
                    // set when this request returns.
                    showAccount(account);
                    // notify parents
                    setResult(RESULT_OK);
                }
                break;
            case 0:
                if (resultCode == RESULT_OK) {
                    // 重新加载账户信息
                    loadAccount();
                    // notify parents
                    setResult(RESULT_OK);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setup_certificate_layout:
                // 进入教师认证
                if (isTeacher) {
                    startActivity(ActivityIntents.getTeacherIdentificationIntent
                            (this, account));
                } else {
                    toTeacherAttestationPage(v);
                }
                break;
            case R.id.setup_card_layout:
                // 进入教师名片
                if (!checkLogin(true)) {
                    return;
                }
                startActivity(ActivityIntents.getTeacherCardIntent(this,
                        account));
                break;
            case R.id.setup_wallet_layout:
                // 我的取暖豆
                startActivity(new Intent(this, TeacherWalletActivity.class));
                break;
            case R.id.setup_bill:
                // 我的账单
                startActivity(new Intent(this, UserBillsActivity.class));
                break;
            case R.id.setup_collect:
                // 收藏
                startActivity(ActivityIntents.getUserCollectClassesIntent(this));
                break;
            case R.id.setup_user_info_layout:
                toMinePage(v);
                break;

            case R.id.user_background:
                // 选择背景
                if (isSelf) {
                    if (!checkLogin(true)) {
                        return;
                    }
                    // 2 marks a background clip for startPhotoClip.
                    showPickerDialog("选择背景", 2);
                }
                break;
            case R.id.user_attend_classes_layout:
                // 参听课程
                if (account == null) {
                    break;
                }
                startActivity(ActivityIntents.getUserClassesIntent(this,
                        accountId, account.getKind()));
                break;
            case R.id.user_comment_layout:
                // 来自学员
                startActivity(ActivityIntents.getCommentListIntent(this,
                        accountId));
                break;
            case R.id.user_score_layout:
                // 关怀指数
                startActivity(ActivityIntents.getTeacherDataComparisonIntent(this,
                        account, true));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent launchIntent = getIntent();
        // Read first because isSelf, the action bar and loadAccount all depend on it.
        accountId = launchIntent.getLongExtra("param_accountid",
                0);
        // Without a login isSelf stays false, so the page behaves as another user's profile.
        if (checkLogin(false)) {
            isSelf = AppManager.getInstance().getAccount().getId() == accountId;
        }
        setContentView(R.layout.activity_user_center);
        accountLoader = new UserApi(this);

        // Must run after isSelf is known, because the settings button and title depend on it.
        setupActionBar();
        bindClickListeners();
        loadAccount();
        clipFile = new File(getCacheDir(), "setup_clip_file_background.jpg");
        // Keeps rows inert until showAccount re-enables them with data present.
        setButtonsEnabled(false);
    }

    /**
     * Other users' pages get their title later from showAccount, using the account name.
     */
    private void setupActionBar() {
        final TopBarHelper topBar = getTopBar();
        if (isSelf) {
            topBar.addRightImageButton(R.drawable.navigation_setting,
                    new UserCenterMineClickListener(this));
            topBar.setCenterTitle("个人中心");
        }
    }

    /**
     * Every row routes to this activity's onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        certificateLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        billLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        attendClassesLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
    }

    /**
     * The callback renders the result; this method only issues the request.
     */
    private void loadAccount() {
        accountLoader.getUserCenter(accountId,
                new UserCenterAccountCallback(this));
    }

    /**
     * A null account returns early and leaves the rows disabled.
     */
    void showAccount(Account account) {
        if (account == null) {
            return;
        }
        setButtonsEnabled(true);
        // The true and false flags go to AvatarHelper as they stand for the background image.
        final String bgUrl = AvatarHelper.getImageUrl(this, backgroundImage,
                account.getBackground(), true, false);
        ImageHelper.display(bgUrl, backgroundImage);

        final String avatarUrl = AvatarHelper.getImageUrl(this, avatarView,
                account.getAvatar());
        ImageHelper.displayCircle(avatarUrl, avatarView);
        nameText.setText(account.getName());
        final String formatSignature = account.getFormatSignature();
        introduceText.setText(formatSignature);

        if (!isSelf) {
            getTopBar().setCenterTitle(account.getName());
        }
        // Kind 1 gets the plain-user label and hides the divider; kind 2 gets the teacher label,
        // statistics and card row. Any other kind gets only the shared fields above.
        if (account.getKind() == 1) {
            certificateText.setText("普通用户");
            divider.setVisibility(View.GONE);
            // Bills show only on the user's own page; for kind 1 the wallet row is left as it was.
            if (isSelf) {
                billLayout.setVisibility(View.VISIBLE);
            } else {
                billLayout.setVisibility(View.GONE);
            }
        } else if (account.getKind() == 2) {
            certificateText.setText("取暖官方认证教师");
            teacherStatisticsLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.VISIBLE);
            if (isSelf) {
                walletLayout.setVisibility(View.VISIBLE);
                billLayout.setVisibility(View.VISIBLE);
            } else {
                walletLayout.setVisibility(View.GONE);
                billLayout.setVisibility(View.GONE);
            }
            /*
             * 教师数据
             */
            final Teacher teacher = account.getTeacher();
            // Without teacher data the three counters keep their previous text.
            if (teacher != null) {
                attendClassesText.setText(String.valueOf(teacher.getClassesCount
                        ()));
                commentText.setText(String.valueOf(teacher.getScoreCount()));
                scoreText.setText(teacher.getScore2String());
            }
        }

        // This only shows the row; a non-favorite leaves the row as it was.
        if (AppManager.getInstance().isFavorite(accountId)) {
            collectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The source URI goes as a string extra. Only clipAction 2 adds the title, action and save
     * path, so other values send the URI alone. The result returns as request 18.
     */
    private void startPhotoClip(Uri uri) {
        final Intent intent = new Intent(this, PhotoClipActivity.class);
        intent.putExtra("photo_uri", uri.toString());
        switch (clipAction) {
            case 2:
                intent.putExtra("title", "修改背景");
                intent.putExtra("action", 2);
                intent.putExtra("clip_photo_save_path", clipFile
                        .getAbsolutePath());
                break;
        }
        startActivityForResult(intent, 18);
    }

    /**
     * clipAction is stored before the dialog opens because the album or camera result arrives
     * later and startPhotoClip reads it then.
     */
    private void showPickerDialog(String title, int clipAction) {
        this.clipAction = clipAction;
        final PhotoSelectDialog dialog = new PhotoSelectDialog(this, new
                AvatarPickerListener(this));
        dialog.setTitle(title).show();
    }

    /**
     * Covers the same views bindClickListeners wires, so a disabled view ignores taps.
     */
    private void setButtonsEnabled(boolean enabled) {
        certificateLayout.setEnabled(enabled);
        cardLayout.setEnabled(enabled);
        walletLayout.setEnabled(enabled);
        billLayout.setEnabled(enabled);
        collectLayout.setEnabled(enabled);
        userInfoLayout.setEnabled(enabled);
        attendClassesLayout.setEnabled(enabled);
        commentLayout.setEnabled(enabled);
        scoreLayout.setEnabled(enabled);
        backgroundImage.setEnabled(enabled);
    }
}
