/*
 * Teacher detail screen. newInstance stores the id. onCreateView injects the views and reads the
 * id. onViewCreated wires the clicks, shows the video row, hides the intro text, starts the load
 * and disables the buttons. TeacherLoadCallback stores the response, sets the like state and calls
 * showTeacher. showTeacher re-enables the buttons and fills in the name, avatar, gender, score,
 * intro and the embedded web page. A like tap sends a like or unlike request based on the button's
 * selected state. The like callbacks report param_is_like through the activity result, and
 * onDestroyView cancels outstanding requests.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.SubjectApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Teacher;
import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.web.WebFragment;

public class SubjectTeacherFragment extends BaseFragment implements View.OnClickListener {

    @BindView(resId = R.id.special_detail_icon)
    private ImageView icon;

    @BindView(resId = R.id.special_detail_teacher_name)
    private TextView teacherName;

    @BindView(resId = R.id.special_detail_score_star)
    private RatingBar scoreStar;

    @BindView(resId = R.id.special_detail_teacher_intro)
    private TextView teacherIntro;

    @BindView(resId = R.id.special_detail_intro)
    private TextView intro;

    @BindView(resId = R.id.special_detail_like_layout)
    RelativeLayout likeLayout;

    @BindView(resId = R.id.special_detail_video_layout)
    private View videoLayout;

    /**
     * Read from the arguments in onCreateView, before onViewCreated calls loadTeacher.
     */
    private long teacherId;

    private SubjectApi api;

    /**
     * Null until TeacherLoadCallback stores the response; onClick and showTeacher read it.
     */
    SubjectTeacherRecommend recommend;

    public static Fragment newInstance(long teacherId) {
        SubjectTeacherFragment fragment = new SubjectTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("param_special_teacher_id", teacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadTeacher() {
        // Clears outstanding requests on this api before asking for the teacher.
        api.cancelAll();
        api.getTeacher(teacherId, new TeacherLoadCallback(this));
    }

    private void openVideo(String url) {
        startActivity(ActivityIntents.getVideoOrWebIntent(getActivity(), null, null, url, true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.special_detail_icon:
                openTeacherProfile();
                break;
            case R.id.special_detail_video_layout:
                try {
                    // Any exception while reading recommend, then user, then teacher, then video
                    // is caught and printed. This includes a null recommend before the load ends,
                    // in which case no screen opens.
                    openVideo(recommend.getUser().getTeacher().getVideo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.special_detail_like_layout:
                // A request is sent only when toggleActivityFlag(true) returns true.
                if (toggleActivityFlag(true)) {
                    // The selected state mirrors the current like. Selected sends an unlike and
                    // unselected sends a like. The callbacks then flip the state on success.
                    if (likeLayout.isSelected()) {
                        api.unlikeTeacher(teacherId, new CancelTeacherLikeCallback(this));
                    }else{
                        api.likeTeacher(teacherId, new TeacherLikeCallback(this));
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new SubjectApi(getActivity());
        api.setTag(this);
    }

    /**
     * Covers only the like button and the avatar. The video row stays clickable.
     */
    private void setButtonsEnabled(boolean enabled) {
        likeLayout.setEnabled(enabled);
        icon.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateView(R.layout.fragment_special_teacher, container, false);
        ViewInjector.inject(this, contentView);
        teacherId = getArguments().getLong("param_special_teacher_id");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding requests once the views their callbacks write to are gone.
        api.cancelAll();
    }

    final void showTeacher() {
        Account user = recommend.getUser();
        // With no user, the buttons stay disabled and the fields keep their layout defaults.
        if (user != null) {
            setButtonsEnabled(true);
            teacherName.setVisibility(View.VISIBLE);
            teacherIntro.setVisibility(View.VISIBLE);
            scoreStar.setVisibility(View.VISIBLE);
            getTitleBar().setCenterTitle(user.getName());
            ImageHelper.display(AvatarHelper.getImageUrl(getActivity(), icon, user.getAvatar()), icon);
            teacherName.setText(user.getName());
            AvatarHelper.setGender(getActivity(), teacherName, user.getGender());
            Teacher teacher = user.getTeacher();
            // Without a teacher, the score and intro are visible but keep their layout values.
            if (teacher != null) {
                scoreStar.setRating(teacher.getScore());
                String info = teacher.getInfo();
                // The prefix means "Intro:". A null info is rendered as the text "null" after it.
                teacherIntro.setText("简介:" + info);
            }
            // Each call replaces the child web fragment with one built from the response's
            // web_view value and the user's name.
            getChildFragmentManager().beginTransaction().replace(R.id.special_teacher_webfragment_layout, WebFragment.newInstance(null, recommend.getWeb_view(), user.getName(), false, null)).commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        likeLayout.setOnClickListener(this);
        icon.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        // The video row is always shown here, while the plain intro text is hidden.
        videoLayout.setVisibility(View.VISIBLE);
        intro.setVisibility(View.GONE);
        loadTeacher();
        // Buttons stay disabled until showTeacher finds a user.
        setButtonsEnabled(false);
    }

    private void openTeacherProfile() {
        Account user = recommend.getUser();
        if (user != null) {
            startActivity(ActivityIntents.getUserInfoIntent(getActivity(), user.getId()));
        }
    }

    /**
     * Returns the like state to the opening activity as param_is_like with RESULT_OK.
     * SubjectActivity reads that extra for request code 0.
     */
    final void setLikeResult(boolean isLike) {
        Intent data = new Intent();
        data.putExtra("param_is_like", isLike);
        setActivityResult(Activity.RESULT_OK, data);
    }
}
