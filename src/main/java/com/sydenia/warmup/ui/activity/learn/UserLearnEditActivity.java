/*
 * Composes a new learning note. The user picks a class through AddLearnedClassesActivity and a
 * cover by choosing an image and cropping it into coverFile. Pressing save checks that a cover was
 * cropped and uploads it unless coverUrl is already set; submit then validates the title, content
 * and class and calls createLearned. Each step of the image flow arrives as an activity result:
 * REQUEST_PICK_IMAGE opens the cropper, and REQUEST_CLIP_PHOTO shows the cropped file and makes
 * the cover visible.
 */
package com.sydenia.warmup.ui.activity.learn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.IntentUtils;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.LearnedApi;
import com.sydenia.warmup.shared.ImageUploader;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.activity.mine.PhotoClipActivity;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

import java.io.File;

/**
 * 编辑写课程心得的内容和课程
 *
 */
public class UserLearnEditActivity extends BaseActivity implements View.OnClickListener {
  private long accountId;

  private LearnedApi learnedService;
  /**
   * 课程id
   */
  private long classesId;
  /**
   * 课程名称
   */
  private String classesName;

  /**
   * 标题
   */
  @BindView(resId = R.id.learn_title)
  public EditText titleEdit;
  /**
   * 添加的课程
   */
  @BindView(resId = R.id.addclasses)
  public TextView classesView;
  @BindView(resId = R.id.addcover)
  public RelativeLayout coverLayout;
  /**
   * 添加封面图片
   */
  @BindView(resId = R.id.learn_cover)
  public ImageView coverView;
  /**
   * 添加心得内容
   */
  @BindView(resId = R.id.learn_content)
  public EditText contentEdit;
  /**
   * Non-cancelable and shared by the upload and submit steps; submit dismisses it on each
   * validation failure.
   */
  CustomProgressDialog progressDialog;
  /**
   * 上传用的封面本地临时地址
   */
  private File coverFile;
  /**
   * 封面图片网络地址
   */
  String coverUrl;

  /**
   * The cropper is given coverFile's path for its output, which is why REQUEST_CLIP_PHOTO can
   * display coverFile directly.
   */
  private void openCropper(Uri uri) {

    Intent intent = new Intent(this, PhotoClipActivity.class);
    intent.putExtra("title", "封面图片");
    intent.putExtra("photo_uri", uri.toString());
    intent.putExtra("add_cover", true);
    intent.putExtra("clip_photo_save_path",
            coverFile.getAbsolutePath());
    startActivityForResult(intent, REQUEST_CLIP_PHOTO);
  }

  private void uploadCover(File file) {
    // Once coverUrl holds a value, later saves skip the upload and go straight to submit. The
    // starting message is 提交中0%, from formatting 0 into 提交中%s%%.
    if (StringUtils.isEmpty(coverUrl)) {
      progressDialog.setMessage(String.format("提交中%s%%", 0));
      progressDialog.show();
      ImageUploader.upload(this, file, new UserLearnEditUploadCallback(this));
    } else {
      submit();
    }
  }

  private void initViews() {
    TopBarHelper topBarHelper = getTopBar();
    topBarHelper.setCenterTitle("写心得");
    saveButton = topBarHelper.addRightTextButton("保存", this);
    classesView.setOnClickListener(this);
    coverLayout.setOnClickListener(this);
    coverView.setVisibility(View.GONE);
    progressDialog = CustomProgressDialog.create(this, null, "");
    progressDialog.setCancelable(false);
  }

  /**
   * 提交心得
   */
  final void submit() {
    String title = titleEdit.getText().toString();
    String content = contentEdit.getText().toString();
    progressDialog.setMessage("提交中...");
    // Checks run in the order title, content, class; each failure shows a toast and dismisses the
    // dialog that uploadCover may have opened.
    if (StringUtils.isEmpty(title, true)) {
      showToast("标题不能为空");
      progressDialog.dismiss();
    } else if (StringUtils.isEmpty(content, true)) {
      showToast("内容不能为空");
      progressDialog.dismiss();
    } else {
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }
      // classesId starts at 0 and only changes when a class is picked, so a note with no chosen
      // class stops here with 课程不存在; a class result without the id extra gives -1, which stops
      // here too.
      if (classesId <= 0) { //如果classesId是0或负数
        showToast("课程不存在");
        progressDialog.dismiss();
      } else {
        learnedService.createLearned(title, content, classesId, coverUrl, "mobile",
                new UserLearnEditPublishCallback(this));
      }

    }
  }

  private int userType;
  private static final int REQUEST_JOIN_CLASSES = 3;
  private static final int REQUEST_CLIP_PHOTO = 18;
  private static final int REQUEST_PICK_IMAGE = 2001;

  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are ignored unless RESULT_OK, so a cancelled picker or cropper leaves the cover
    // hidden and save still refused.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_JOIN_CLASSES:
          classesId = data.getLongExtra("param_classes_id", -1);
          classesName = data.getStringExtra("param_classes_name");
          if (classesName != null) {
            classesView.setText(classesName);
          }
          break;
        case REQUEST_CLIP_PHOTO:
          ImageHelper.displayFile(coverFile, coverView);
          // This visibility marks that a crop finished on this screen; onClick checks it before
          // saving.
          coverView.setVisibility(View.VISIBLE);
          break;
        case REQUEST_PICK_IMAGE:
          if (data != null) {
            Uri uri = data.getData();
            openCropper(uri);
          }
          break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.addclasses:
        Intent intent = new Intent(this, AddLearnedClassesActivity.class);
        intent.putExtra("is_from_edit", true);
        startActivityForResult(intent, REQUEST_JOIN_CLASSES);
        break;
      case R.id.addcover:
        Intent pickImageIntent = IntentUtils.getPickImageIntent();
        startActivityForResult(pickImageIntent, REQUEST_PICK_IMAGE);
        break;
    }
    // Saving requires a cover cropped on this screen; without one, nothing is sent.
    if (v == saveButton) {
      if (coverView.getVisibility() == View.VISIBLE && coverFile.exists()) {
        uploadCover(coverFile);
      } else {
        showToast("请选择封面图片");
      }
    }
  }

  private TextView saveButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_writemind);
    accountId = getIntent().getLongExtra("param_accountid", -1);
    userType = getIntent().getIntExtra("param_user_type", 1);
    learnedService = new LearnedApi(this);
    // UserLearnedEditActivity uses the same cache file name, so the file may already exist from
    // that screen; coverFile.exists() alone does not show a crop here.
    coverFile = new File(getCacheDir(), "setup_clip_file_learned.jpg");
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    learnedService.cancelAll();
  }
}
