/*
 * Shows a class's body in a web fragment and lets the user like or unlike it from the top bar. It
 * receives a ClassesDetailModel in the "param_classes_detail" extra. returnResult sends that same
 * object back under the same key with RESULT_OK, and ClassesActivity reads it for request code 2
 * to redraw without reloading.
 */
package com.sydenia.warmup.ui.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.classes.ClassesDetailModel;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.WebFragment;

public class ClassesDescriptionActivity extends BaseActivity {

    ImageView likeButton;

    private ClassesDetailModel detailModel;

    Classes classes;
    private long classesId;
    private UserApi dataService;
    private ClassesApi likeService;

    private void setLikeEnabled(boolean enabled) {
        likeButton.setEnabled(enabled);
    }

    /**
     * Runs before setContentView in onCreate; the likeButton it sets is read right afterwards in
     * onCreate.
     */
    private void setupTopBar() {
        TopBarHelper topBarHelper = getTopBar();
        topBarHelper.setCenterTitle("图文详情");
        likeButton = topBarHelper.addRightImageButton(R.drawable.selector_like_blue, new ClassesDescriptionBookClickListener(this));
    }

    /**
     * Works like the detail page's toggle: the selected state chooses unlike or like, and pending
     * like requests are cancelled first.
     */
    final void toggleLike() {
        likeService.cancelAll();
        likeButton.setClickable(false);
        if (likeButton.isSelected()) {
            likeService.unlike(classesId, new ClassesDescriptionUnlikeCallback(this));
        } else {
            likeService.like(classesId, new ClassesDescriptionLikeCallback(this));
        }
    }

    final void returnResult() {
        Intent data = new Intent();
        data.putExtra("param_classes_detail", detailModel);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onCreate(Bundle extra) {
        super.onCreate(extra);
        setupTopBar();
        setContentView(R.layout.activity_classes_description);
        Intent intent = getIntent();
        // The extra must be present, since getClasses is called on it without a check. Without a
        // class, no web fragment is added and classesId stays 0.
        detailModel = (ClassesDetailModel) intent.getSerializableExtra("param_classes_detail");
        classes = detailModel.getClasses();
        dataService = new UserApi(this);
        likeService = new ClassesApi(this);
        if (classes != null) {
            classesId = classes.getId();
            likeButton.setSelected(classes.is_like());
            String body = classes.getBody();
            WebFragment webFragment = WebFragment.newInstance(body, null, classes.getTitle(), false, null);
            getSupportFragmentManager().beginTransaction().replace(R.id.web_layout, webFragment).commit();
        }
        setLikeEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataService.cancelAll();
        likeService.cancelAll();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
