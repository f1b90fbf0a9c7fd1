/*
 * Lets the signed-in user view and edit profile details: avatar, background, signature, pass
 * categories, name, gender, birthday, phone and password, plus teacher identification and logout.
 * onCreate takes a working Account from AppManager, wires each row to onClick, and refreshProfile
 * fills the views from it. Child screens return their edits through onActivityResult, keyed by
 * request code: 10 for categories, 18 for the photo clip, 20 for the signature, 22 for the name,
 * and 2000 and 2001 for camera and gallery. Those edits are written into `account`. Gender and
 * birthday changes are stored at once through persistAccount, while the others wait for
 * saveProfile, and onBackPressed compares `account` with AppManager's account to decide whether to
 * ask about unsaved changes.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.ConfirmCallback;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;
import com.sydenia.warmup.ui.dialog.GenderDialog;
import com.sydenia.warmup.ui.dialog.GenderListener;
import com.sydenia.warmup.ui.dialog.PhotoSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MineSetupActivity extends BaseActivity implements OnClickListener {

    @BindView(resId = R.id.mine_setup_avatar)
    private ImageView avatarView;
    @BindView(resId = R.id.mine_setup_signature)
    private TextView signatureText;
    @BindView(resId = R.id.mine_setup_signature_layout)
    private RelativeLayout signatureLayout;
    @BindView(resId = R.id.mine_setup_identification_layout)
    private RelativeLayout identificationLayout;
    @BindView(resId = R.id.mine_setup_categories_layout)
    private ViewGroup categoriesLayout;
    /**
     * Strip that fling gestures scroll sideways; it is shown only when at least one category
     * exists.
     */
    @BindView(resId = R.id.mine_setup_categories_layout2)
    private ViewGroup categoriesPanel;
    /**
     * Holds one ImageView per category; showCategories clears and rebuilds it on every call.
     */
    @BindView(resId = R.id.mine_setup_categories)
    private ViewGroup categoriesContainer;
    @BindView(resId = R.id.mine_setup_categories_tip)
    private View categoriesTip;
    @BindView(resId = R.id.mine_setup_name)
    private TextView nameText;
    @BindView(resId = R.id.mine_setup_gender)
    private TextView genderText;
    @BindView(resId = R.id.mine_setup_birthday)
    TextView birthdayText;
    @BindView(resId = R.id.mine_setup_email)
    private TextView emailText;
    @BindView(resId = R.id.mine_setup_phone)
    private TextView phoneText;
    @BindView(resId = R.id.mine_setup_logout)
    private View logoutButton;

    /**
     * Top-bar text button created in onCreate; tapping it calls saveProfile(true).
     */
    private TextView saveMenuItem;
    /**
     * Working account that every edit on this screen is written into; onBackPressed compares it
     * with AppManager's account to detect unsaved changes.
     */
    Account account;
    private UserApi userRepository;

    CustomProgressDialog loadingDialog;

    /**
     * 1 means avatar and 2 means background; set by showPickDialog and read later to choose the
     * crop file and whether the avatar is reloaded after clipping.
     */
    private int pickType;
    /**
     * Image file read on request code 2000; the camera result intent itself is not consulted.
     */
    File cameraFile;
    /**
     * Fixed cache paths given to the clip screen as its save location, one per image kind, so
     * every crop of a kind reuses the same path.
     */
    private File avatarCropFile;
    private File backgroundCropFile;

    @TargetApi(11)
    @Override
    public void onClick(View view) {
        // Dispatches the rows registered in onCreate; any other id is ignored.
        switch (view.getId()) {
            case R.id.mine_setup_avatar_layout:
                //上传头像
                this.showPickDialog("选择头像", 1);
                break;
            case R.id.mine_setup_background_layout:
                //上传背景
                this.showPickDialog("选择背景", 2);
                break;
            case R.id.mine_setup_signature_layout:
                //编辑签名
                this.editSignature();
                break;
            case R.id.mine_setup_identification_layout:
                //老师身份认证
                this.openIdentification();
                break;
            case R.id.mine_setup_categories_layout:
                //编辑过关类别
                this.chooseCategories();
                break;
            case R.id.mine_setup_name_layout:
                //编辑昵称
                this.editName();
                break;
            case R.id.mine_setup_gender_layout:
                //编辑性别
                new GenderDialog(this,
                        account.getGender(),
                        new GenderListener() {
                            @Override
                            public void onGenderSelected(int gender) {
                                // Only a real change updates the label and stores the account.
                                if (gender != account.getGender()) {
                                    account.setGender(gender);
                                    updateGender();
                                    persistAccount();
                                }
                            }
                        })
                        .setTitle("请选择性别")
                        .show();
                break;
            case R.id.mine_setup_birthday_layout:
                //设置生日
                //获取年份
                Calendar calendar = Calendar.getInstance();
                // Default picker position when no birthday is shown: 18 years before the current
                // year, month index 6 (July, because Calendar months start at 0), day 15.
                int year = calendar.get(Calendar.YEAR) - 18;
                int month = 6;
                int day = 15;
                String currentBirthday = birthdayText.getText().toString();
                // An existing birthday text is split on '-' into year, 1-based month and day; the
                // month is lowered by one for the picker, so a month part of 03 opens on index 2.
                if (!currentBirthday.isEmpty()) {
                    String[] bds = currentBirthday.split("-");
                    year = Integer.valueOf(bds[0]);
                    month = Integer.valueOf(bds[1]) - 1;
                    day = Integer.valueOf(bds[2]);
                }
                DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Turns the picker's 0-based month back to 1-based and zero-pads each
                        // part, so index 2 and day 5 give "-03-05", the same shape the parse above
                        // expects.
                        String birthday = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        birthdayText.setText(birthday);
                        // The 0-based month goes to the account unchanged, and the account is
                        // stored straight away instead of waiting for saveProfile.
                        account.setBirthday(year, monthOfYear, dayOfMonth);
                        persistAccount();
                    }
                }, year, month, day);
                // setMaxDate needs API 11; calendar still holds the current time, so no birthday
                // after today can be picked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                }
                datePicker.show();
                break;
            case R.id.mine_setup_phone_layout:
                //重绑手机
                Intent intent = ActivityIntents.getReBundleMobileIntent(this, false, account.getId());
                startActivity(intent);
                break;
            // The row and the inner password view both open the same page.
            case R.id.mine_setup_password_layout:
            case R.id.mine_setup_password:
                //修改密码
                this.openPasswordPage();
                break;
            case R.id.mine_setup_logout:
                this.logout();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().setCenterTitle("用户设置");
        saveMenuItem = getTopBar().addRightTextButton("保存", new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile(true);
            }
        });
        setContentView(R.layout.activity_mine_setup);

        // All later edits go into this Account; onBackPressed checks it against AppManager's
        // current account.
        account = AppManager.getInstance().copyAccount();
        userRepository = new UserApi(this);
        logoutButton.setOnClickListener(this);
        categoriesLayout.setOnClickListener(this);
        //过关类别滑动
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (velocityX > 200) {
                    categoriesPanel.scrollBy(-500, 0);
                } else if (velocityX < -200) {
                    categoriesPanel.scrollBy(500, 0);
                }
                return false;
            }
        });
        categoriesPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });


        // The email row is hidden for every account; teachers also lose the signature row and gain
        // the identification row.
        emailText.setVisibility(View.GONE);
        if (account.isTeacher()) {
            signatureLayout.setVisibility(View.GONE);
            identificationLayout.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.mine_setup_avatar_layout).setOnClickListener(this);
        findViewById(R.id.mine_setup_background_layout).setOnClickListener(this);
        findViewById(R.id.mine_setup_categories_layout).setOnClickListener(this);
        findViewById(R.id.mine_setup_signature_layout).setOnClickListener(this);
        findViewById(R.id.mine_setup_name_layout).setOnClickListener(this);
        findViewById(R.id.mine_setup_phone_layout).setOnClickListener(this);
        findViewById(R.id.mine_setup_birthday_layout).setOnClickListener(this);
        findViewById(R.id.mine_setup_gender_layout).setOnClickListener(this);
        findViewById(R.id.mine_setup_password_layout).setOnClickListener(this);
        findViewById(R.id.mine_setup_password).setOnClickListener(this);
        identificationLayout.setOnClickListener(this);

        // Non-cancelable, so the back key cannot dismiss it while a request runs.
        loadingDialog = CustomProgressDialog.create(this, "", "提交中");
        loadingDialog.setCancelable(false);

        // Crop destinations in the app cache directory, passed to PhotoClipActivity by
        // startPhotoClip.
        avatarCropFile = new File(getCacheDir(), "setup_clip_file_avatar.jpg");
        backgroundCropFile = new File(getCacheDir(), "setup_clip_file_background.jpg");

        //刷新界面
        this.refreshProfile();
    }

    /**
     * An empty name stops the save with a toast; otherwise the whole working account is sent
     * through UserApi and MineSetupSaveCallback handles the outcome.
     */
    void saveProfile(boolean finishAfterSave) {
        saveMenuItem.setEnabled(true);
        if (StringUtils.isEmpty(account.getName())) {
            showToast("昵称不能为空");
            return;
        }
        userRepository.updateAccount(account, new MineSetupSaveCallback(this));
    }

    /**
     * Fills every view from `account`, except the categories, which are read from AppPrefs
     * instead. The avatar is loaded only when non-empty, so an empty value leaves the current
     * image in place.
     */
    private void refreshProfile() {
        //"头像"
        String avatar = account.getAvatar();
        //"过关类别"
        List<Categorie> categories = AppPrefs.getUserCategories(this);
        if (!StringUtils.isEmpty(avatar)) {
            ImageHelper.displayCircle(AvatarHelper.getImageUrl(this, avatarView, avatar), avatarView);
        }
        //"签名"
        signatureText.setText(account.getSignature());
        this.showCategories(categories);
        //"名字"
        nameText.setText(account.getName());
        this.updateGender();
        //"生日"
        birthdayText.setText(account.getBirthdayString());
        //"邮箱"
        emailText.setText(account.getEmail());
        //"手机"
        phoneText.setText(AvatarHelper.formatPhone(account.getPhone()));
    }

    final void updateGender() {
        // Gender 0 shows 男 (male); any other value shows 女 (female).
        genderText.setText(account.getGender() == 0 ? "男" : "女");
    }

    final void persistAccount() {
        // Stores the working account through AppManager.
        AppManager.getInstance().saveAccount(account);
    }

    private void showPickDialog(String title, int type) {
        // Remembered so the later camera, gallery and clip results know whether the image is an
        // avatar (1) or a background (2).
        pickType = type;
        new PhotoSelectDialog(this, new AvatarPickerListener2(this))
                .setTitle(title)
                .show();
    }

    private void openPasswordPage() {
        Intent intent = new Intent(this, PasswordActivity.class);
        startActivity(intent);
    }

    final void chooseCategories() {
        // The chosen categories come back in onActivityResult under request code 10.
        Intent intent = ActivityIntents.getUserCategoriesIntent(this, account, false);
        startActivityForResult(intent, 10);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled child screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                // The categories arrive as a serializable list under "data"; that list replaces
                // the account's list and is redrawn.
                ArrayList<Categorie> categories = (ArrayList<Categorie>) data.getSerializableExtra("data");
                account.setCategories(categories);
                showCategories(categories);
            } else if (requestCode == 2001) {
                // 从相册返回的数据
                // 得到图片的全路径
                Uri uri = data.getData();
                if (uri != null) {
                    startPhotoClip(uri);
                }
            } else if (requestCode == 2000) {
                // 从相机返回的数据
                Uri uri = Uri.fromFile(cameraFile);

                startPhotoClip(uri);
            } else if (requestCode == 18) {
                // After clipping, only the avatar case copies the avatar from AppManager's account
                // rather than from the result and redraws; RESULT_OK is set in both cases so this
                // screen also reports a change to its caller.
                if (pickType == 1) {
                    account.setAvatar(AppManager.getInstance().getAccount().getAvatar());
                    refreshProfile();
                }
                setResult(Activity.RESULT_OK);
            } else if (requestCode == 20) {
                String signature = data.getStringExtra("param_user_signature");
                account.setSignature(signature);
                signatureText.setText(signature);
            } else if (requestCode == 22) {
                String name = data.getStringExtra("param_user_name");
                account.setName(name);
                nameText.setText(name);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An unchanged account leaves normally; otherwise a dialog offers to discard (finish
        // without saving) or to save through saveProfile(false).
        if (account.equalsAll(AppManager.getInstance().getAccount())) {
            super.onBackPressed();
        } else {
            ContentConfirmDialog dialog = new ContentConfirmDialog(this, "信息已修改,是否保存？");
            dialog.setCancelText("放弃");
            dialog.setConfirmText("保存");
            dialog.setListener(new ConfirmCallback<ContentConfirmDialog>() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public boolean onConfirm(ContentConfirmDialog dialog) {
                    saveProfile(false);
                    return true;
                }
            });
            dialog.show();
        }
    }

    private void openIdentification() {
        startActivity(ActivityIntents.getTeacherIdentificationIntent(this, account));
    }

    private void showCategories(List<Categorie> categories) {
        // Old icons are removed first, so repeated calls do not stack them.
        categoriesContainer.removeAllViews();
        // An empty list shows the tip and hides the strip with INVISIBLE, which keeps its layout
        // space.
        if (categories.isEmpty()) {
            categoriesTip.setVisibility(View.VISIBLE);
            categoriesPanel.setVisibility(View.INVISIBLE);
        } else {
            categoriesTip.setVisibility(View.INVISIBLE);
            categoriesPanel.setVisibility(View.VISIBLE);
            for (Categorie category : categories) {
                ImageView icon = new ImageView(this);
                // Each icon is a square of categories_icon_size pixels with categories_icon_margin
                // on its left.
                int size = getResources().getDimensionPixelSize(R.dimen.categories_icon_size);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.categories_icon_margin);
                icon.setLayoutParams(params);
                categoriesContainer.addView(icon);
                ImageHelper.display(AvatarHelper.getImageUrl(this, icon, category.getIcon()), icon);
            }
        }
    }

    private void startPhotoClip(Uri uri) {
        Intent intent = new Intent(this, PhotoClipActivity.class);
        intent.putExtra("photo_uri", uri.toString());
        // pickType chooses the title, action and crop file; any other value sends only the photo
        // URI, so PhotoClipActivity falls back to action -1.
        switch (pickType) {
            case 1:
                intent.putExtra("title", "修改头像");
                intent.putExtra("action", 1);
                intent.putExtra("clip_photo_save_path", avatarCropFile.getAbsolutePath());
                break;
            case 2:
                intent.putExtra("title", "修改背景");
                intent.putExtra("action", 2);
                intent.putExtra("clip_photo_save_path", backgroundCropFile.getAbsolutePath());
                break;
        }
        // The clip screen's result returns under request code 18.
        startActivityForResult(intent, 18);
    }

    private void editSignature() {
        // The new signature returns under request code 20 in the extra param_user_signature.
        startActivityForResult(ActivityIntents.getEditSignatureIntent(this, account.getSignature()), 20);
    }

    private void editName() {
        // The new name returns under request code 22 in the extra param_user_name.
        startActivityForResult(ActivityIntents.getEditNickNameIntent(this, account.getName()), 22);
    }


}
