/*
 * Edits an existing learning note identified by param_article_id. onCreate shows the cover from
 * param_cover_img and starts loading the note; UserLearnedLoadCallback receives the result, and
 * showLearned fills the title, content, class and cover. A new class comes back from
 * AddLearnedClassesActivity, and a new cover comes from picking and cropping into coverFile, which
 * sets coverChanged. The top bar's save button is handled by UserLearnEditSubmitClickListener;
 * saveLearned decides whether to upload a cover, and saveChanges validates and calls
 * updateLearned. Saving reads the learned field, so the note must have loaded first.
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
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.LearnedApi;
import com.sydenia.warmup.model.learned.UserLearned;
import com.sydenia.warmup.shared.ImageUploader;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.mine.PhotoClipActivity;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

import java.io.File;

/**
 * 学生编辑心得的主页
 */
public class UserLearnedEditActivity extends BaseActivity implements View.OnClickListener {
  UserLearned learned;
  /**
   * Cover value sent by updateLearned; saveLearned fills it from the loaded note when no new crop
   * was made.
   */
  String coverPath;
  private long classesId;
  private long articleId;
  private String classesName;
  private File coverFile;
  /**
   * Set only when a crop result arrives and never reset here, so after one crop every later save
   * takes the new-cover path.
   */
  boolean coverChanged = false;
  /**
   * 标题
   */
  @BindView(resId = R.id.learn_title)
  public EditText titleEdit;
  /**
   * 选择课程
   */
  @BindView(resId = R.id.addclasses)
  public TextView classesView;
  @BindView(resId = R.id.addcover)
  public RelativeLayout coverLayout;
  @BindView(resId = R.id.learn_cover)
  public ImageView coverView;
  @BindView(resId = R.id.learn_content)
  public EditText contentEdit;
  CustomProgressDialog progressDialog;
  /**
   * Only used to show the cover passed in the intent before the note has loaded.
   */
  String coverUrl;
  private LearnedApi learnedService;

  private static final int REQUEST_JOIN_CLASSES = 3;
  private static final int REQUEST_CLIP_PHOTO = 18;
  private static final int REQUEST_PICK_IMAGE = 2001;

  private void openCropper(Uri uri) {

    Intent intent = new Intent(this, PhotoClipActivity.class);
    intent.putExtra("title", "封面图片");
    intent.putExtra("photo_uri", uri.toString());
    intent.putExtra("add_cover", true);
    intent.putExtra("clip_photo_save_path",
            coverFile.getAbsolutePath());
    startActivityForResult(intent, REQUEST_CLIP_PHOTO);
  }

  /**
   * 展示心得详细内容，进行编辑
   *
   * @param learned 学生心得
   */
  void showLearned(UserLearned learned) {
    titleEdit.setText(learned.getTitle());
    contentEdit.setText(learned.getContent());
    if (learned.getClasses() != null) {
      classesView.setText(learned.getClasses().getTitle());
    }
    ImageHelper.display(AvatarHelper.getImageUrl(this, coverView,
            learned.getHeadimg()), coverView);

  }

  private void loadLearned() {
    learnedService.getUserLearned(articleId, new UserLearnedLoadCallback(this));
  }

  /**
   * A new crop is uploaded while coverPath is empty; otherwise it saves directly. Without a new
   * crop the article keeps its cover, and a file left from an earlier crop is not sent.
   */
  final void saveLearned() {
    if (coverChanged) {
      if (StringUtils.isEmpty(coverPath)) {
        // Starts at 提交中0%, the result of formatting 0 into 提交中%s%%.
        progressDialog.setMessage(String.format("提交中%s%%", 0));
        progressDialog.show();
        ImageUploader.upload(this, coverFile, new UserLearnedUploadCallback(this));
      } else {
        saveChanges();
      }
    } else {
      // The loaded note's existing cover is sent unchanged.
      coverPath = learned.getHeadimg();
      saveChanges();
    }
  }

  final void saveChanges() {
    String title = titleEdit.getText().toString();
    String content = contentEdit.getText().toString();
    if (classesId == learned.getClassesid()) {
      classesId = learned.getClassesid();
    }
    progressDialog.setMessage("提交中...");
    if (StringUtils.isEmpty(title, true)) {
      showToast("标题不能为空");
      progressDialog.dismiss();
    } else if (StringUtils.isEmpty(content, true)) {
      showToast("内容不能为空");
      progressDialog.dismiss();
    } else {
      // After an upload the dialog is already showing, so it is shown here only on the direct save
      // path.
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }
      // classesId starts from param_classes_id, and openEdit in LearnDetailActivity passes -1 for
      // a note without a class, so such a note cannot be saved until a class is picked.
      if (classesId <= 0) { //如果classesId是0或负数
        showToast("课程不存在");
        progressDialog.dismiss();
      } else {
        learnedService.updateLearned(articleId, title, content, classesId, coverPath,
                "mobile", new UserLearnedSaveCallback(this));
      }
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results are handled; a cancelled cropper leaves coverChanged false and the
    // old cover in place.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_JOIN_CLASSES:
          // A result without the id extra gives -1, which saveChanges then refuses.
          classesId = data.getLongExtra("param_classes_id", -1);
          classesName = data.getStringExtra("param_classes_name");
          classesView.setText(classesName);
          break;
        case REQUEST_CLIP_PHOTO:
          ImageHelper.displayFile(coverFile, coverView);
          coverView.setVisibility(View.VISIBLE);
          coverChanged = true;
          break;
        case REQUEST_PICK_IMAGE:
          Uri uri = data.getData();
          openCropper(uri);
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
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created first because loadLearned at the end of onCreate uses it.
    learnedService = new LearnedApi(this);
    setContentView(R.layout.activity_writemind);
    articleId = getIntent().getLongExtra("param_article_id", -1);
    classesId = getIntent().getLongExtra("param_classes_id", -1);
    coverUrl = getIntent().getStringExtra("param_cover_img");
    getTopBar().setCenterTitle("编辑心得");
    getTopBar().addRightTextButton("保存", new UserLearnEditSubmitClickListener(this));
    classesView.setOnClickListener(this);
    coverLayout.setOnClickListener(this);
    ImageHelper.display(AvatarHelper.getImageUrl(this, coverView, coverUrl, false, false), coverView);
    // Shares this cache file name with UserLearnEditActivity, so both croppers are given the same
    // output path.
    coverFile = new File(getCacheDir(), "setup_clip_file_learned.jpg");
    loadLearned();
    progressDialog = CustomProgressDialog.create(this, null, "");
    progressDialog.setCancelable(false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    learnedService.cancelAll();
  }
}
