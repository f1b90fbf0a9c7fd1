/*
 * Shows the detail page for one class. It loads the detail by id, then fills the cover, price
 * line, booking calendar, map, teacher card, newest comment and a bottom action button from the
 * returned model. The shared state is held in detailModel and classes. Package-level listeners
 * read these fields and call back into startBooking, joinClasses, openNavigation and reloadData.
 * Child screens start with request codes 2 (description), 3 (comment), 4 (payment) and 5
 * (booking). On success, code 2 redraws from the model the child returns, and the other codes
 * reload everything. The embedded MapView is passed the create, resume, pause, save, low-memory
 * and destroy events.
 */
package com.sydenia.warmup.ui.activity.classes;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.LocationHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.classes.ClassesDetailModel;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.comment.NewestComment;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Teacher;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.activity.classes.book.CalendarWidget;
import com.sydenia.warmup.ui.activity.classes.book.MonthModel;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;
import com.sydenia.warmup.ui.dialog.ShareDialog;
import com.sydenia.warmup.shared.ShareHelper;
import com.sydenia.warmup.display.ImageHelper;

import java.util.Date;

/**
 * Also acts as the click listener for the intro text and button, the teacher avatar, the contact
 * link, both comment areas and the map button; onClick routes each by view id.
 */
public class ClassesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(resId = R.id.aboveImageView)
    private ImageView coverImage;

    @BindView(resId = R.id.classes_title)
    private TextView titleText;

    @BindView(resId = R.id.classes_price_joins)
    private TextView priceText;

    @BindView(resId = R.id.classes_intro)
    private TextView introText;

    @BindView(resId = R.id.classes_intro_button)
    private View introButton;

    @BindView(resId = R.id.classes_opener_icon)
    private ImageView teacherAvatar;

    @BindView(resId = R.id.classes_teacher_name)
    private TextView teacherName;

    @BindView(resId = R.id.classes_teacher_intro)
    private TextView teacherIntro;

    @BindView(resId = R.id.comment_list_classes_score_star)
    private RatingBar scoreBar;

    @BindView(resId = R.id.classes_comment_layout)
    private View commentLayout;

    @BindView(resId = R.id.classes_contact_teacher)
    private TextView contactTeacher;

    @BindView(resId = R.id.txt_view_address)
    private TextView addressText;

    /**
     * Package-private so DistanceCallback can write the formatted distance into it.
     */
    @BindView(resId = R.id.txt_view_distance)
    TextView distanceText;

    @BindView(resId = R.id.classes_comment_num)
    private TextView commentCount;

    @BindView(resId = R.id.classes_commenter_icon)
    private ImageView commenterAvatar;

    @BindView(resId = R.id.classes_commenter_name)
    private TextView commenterName;

    @BindView(resId = R.id.classes_comment_time)
    private TextView commentTime;

    @BindView(resId = R.id.comment_list_item_content)
    private TextView commentContent;

    @BindView(resId = R.id.classes_no_comment_layout)
    private LinearLayout noCommentLayout;

    @BindView(resId = R.id.classes_map)
    private MapView mapView;

    @BindView(resId = R.id.map_float_btn)
    private View mapButton;

    /**
     * Replaced in onActivityResult by a description result. Read by bindNewestComment,
     * bindBottomButton, openCommentEditor, toChatPage and openNavigation.
     */
    ClassesDetailModel detailModel;
    /**
     * The class shown on the page. It is kept in step with detailModel.getClasses() when the model
     * is replaced, and the package's listener classes read it directly.
     */
    Classes classes;

    private CustomProgressDialog loadingDialog;
    ShareDialog shareHelper;

    /**
     * Stays null until bindBookFragment runs, which is why BookClickListener checks it before
     * booking.
     */
    CalendarWidget bookFragment;

    private ClassesApi likeService;
    private UserApi dataService;

    StateLayout pageLayout;

    /**
     * Taken from the launching intent's "param_classes_id" extra, or -1 if the extra is missing.
     * Every like and detail request uses it.
     */
    private long classesId;

    ImageView likeButton, shareButton;

    private AMap aMap;
    /**
     * Location source obtained from AppManager; bindMap registers a DistanceCallback on it.
     */
    private LocationHelper session = AppManager.getLocationHelper();

    @BindView(resId = R.id.pull_zoom_scroll_view)
    private PullToZoomScrollViewEx zoomScrollView;

    @BindView(resId = R.id.classes_content_layout)
    private View contentLayout;

    /**
     * Used for the teacher avatar here and, through UserProfileClickListener, for the commenter's
     * avatar.
     */
    void openUserProfile(long userId) {
        startActivity(ActivityIntents.getUserInfoIntent(this, userId));
    }

    /**
     * Request code 2: a RESULT_OK answer carries an updated detail model, which onActivityResult
     * shows without a network reload.
     */
    private void openDescription(final ClassesDetailModel detailModel) {
        startActivityForResult(ActivityIntents.getClassesDescriptionIntent(this, detailModel), 2);
    }

    /**
     * Does nothing unless both shareHelper and classes are non-null.
     */
    void shareClasses(final Classes classes) {
        if (shareHelper != null && classes != null) {
            shareHelper.share(ShareHelper.buildShareParams(classes));
        }
    }

    /**
     * Returns early if checkLogin(true) fails. selectedMonth must be non-null, because its times
     * model and date are read without a check. The Date is sent as a clone, so the intent gets its
     * own Date object. Request code 5 leads to reloadData on RESULT_OK.
     */
    void startBooking(final Classes classes, MonthModel selectedMonth) {
        if (!checkLogin(true)) {
            return;
        }
        if (classes != null) {
            startActivityForResult(ActivityIntents.getClassesBookWithTimesIntent(this, classes.getId(), selectedMonth.getTimesModel().clone(), (Date) selectedMonth.getDate().clone()),
                    5);
        }
    }

    /**
     * Redraws the page from the classes and detailModel fields, not from the parameter; the
     * parameter is only null-checked and read for is_like. A null argument leaves the page
     * unchanged, including any loading state.
     */
    void showClasses(Classes classes) {
        if (classes != null) {
            setActionsEnabled(true);
            likeButton.setSelected(classes.is_like());
            likeButton.setEnabled(true);
            shareButton.setEnabled(true);
            bindBasicInfo();
            // Each call replaces the CalendarWidget in the container with a new one.
            bindBookFragment();
            bindMap();
            bindTeacherInfo();
            bindNewestComment();
            bindBottomButton();
            pageLayout.showContent();
        }
    }

    /**
     * Requires both a passed login check and a non-null current account. Request code 4 reloads
     * the page on RESULT_OK.
     */
    void joinClasses(final Classes classes) {
        if (!checkLogin(true)) {
            return;
        }
        if (classes == null || AppManager.getAccountManager().getCurrentAccount() == null) {
            return;
        }
        startActivityForResult(ActivityIntents.getClassesPayIntent(this, classes), 4);
    }

    /**
     * onCreate turns both buttons off after the first reloadData, and showClasses turns them back
     * on.
     */
    private void setActionsEnabled(boolean enabled) {
        likeButton.setEnabled(enabled);
        shareButton.setEnabled(enabled);
    }

    /**
     * After a login check, opens the comment list keyed by the teacher's user id. It is reached by
     * clicking the comment layout.
     */
    void openTeacherPage(Classes classes) {
        if (!checkLogin(true)) {
            return;
        }
        if (classes != null) {
            startActivity(ActivityIntents.getCommentListIntent(this, classes.getUser().getId()));
        }
    }

    /**
     * Opens the comment editor (request code 3) only when the detail status equals "commentable",
     * ignoring case; any other status shows a toast instead. detailModel must be non-null here
     * because its status is read directly.
     */
    void openCommentEditor(Classes classes) {
        if (!checkLogin(true)) {
            return;
        }
        if (classes != null) {
            if (detailModel.getStatus().equalsIgnoreCase("commentable")) {
                startActivityForResult(ActivityIntents.getPostTeacherCommentIntent(this, classes.getId(), classes.getUser().getId()), 3);
            } else {
                showToast("需参加完课程后才可评论");
            }
        }
    }

    /**
     * Must run after view injection, because contentLayout is passed to the scroll listener. The
     * two right-hand buttons become likeButton and shareButton, which later methods enable,
     * disable and select.
     */
    private void setupTopBar() {
        TopBarHelper topBarHelper = getTopBar();
        topBarHelper.setLeftIcon(R.drawable.navigation_back_white);
        topBarHelper.setBackgroundRes(R.drawable.bg_topbar_overlay);
        topBarHelper.hideDivider();
        topBarHelper.addScrollListener(contentLayout, getResources().getColor(R.color.white), false, new ClassesScrollImageListener(this, topBarHelper));
        likeButton = topBarHelper.addRightImageButton(R.drawable.selector_like_white, new ClassesBookClickListener(this));
        shareButton = topBarHelper.addRightImageButton(R.drawable.selector_share_white, new ClassesPageClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The button's selected state, set from is_like in showClasses, decides the direction: a
     * selected button sends unlike, otherwise like is sent. Pending like-service requests are
     * cancelled first.
     */
    final void toggleLike() {
        likeService.cancelAll();
        likeButton.setClickable(false);
        if (likeButton.isSelected()) {
            likeService.unlike(classesId, new ClassesUnlikeCallback(this));
        } else {
            likeService.like(classesId, new ClassesLikeCallback(this));
        }
    }

    /**
     * Shows the loading state and cancels every pending request on both APIs, so the new detail
     * request is the only one left in flight. The retry listener and the results for codes 3, 4
     * and 5 all come through here.
     */
    final void reloadData() {
        pageLayout.showLoading();
        likeButton.setEnabled(false);
        shareButton.setEnabled(false);
        likeService.cancelAll();
        dataService.cancelAll();
        likeService.getClassDetail(classesId, new ClassesDetailCallback(this));
    }

    /**
     * Price line examples. A free kind-1 class with 3 seats left reads "免费/剩余3". A kind-2 class
     * with bookedNum above 0 appends "/", then allownums, then " 课时" after the price; with
     * bookedNum 0 it shows the price alone. Other kinds show only the price.
     */
    private void bindBasicInfo() {
        ImageHelper.display(AvatarHelper.createImagesRequest(this, coverImage, classes.getImages(), 1, true, false), coverImage);
        titleText.setText(classes.getTitle());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (classes.isFree()) {
            builder.append("免费");
        } else {
            builder.append(getString(R.string.RMB, classes.getPrice()));
        }
        if (classes.getKind() == 1) {
            builder.append("/");
            builder.append("剩余");
            builder.append(String.valueOf(classes.getRemainNum()));
        } else if (classes.getKind() == 2) {
            if(classes.getBookedNum() > 0) {
                builder.append("/");
                builder.append(String.valueOf(classes.getAllownums()));
                builder.append(" 课时");
            }
        }
        priceText.setText(builder.toString());
        introText.setText(classes.getIntro());
        introText.setOnClickListener(this);
        introButton.setOnClickListener(this);
    }

    /**
     * Makes the booking container visible and gives the calendar the detail model's times. The
     * widget is made non-selectable here, and day taps go to ClassesDaySelectListener.
     */
    private void bindBookFragment() {
        ((View) getView(R.id.classes_book_container)).setVisibility(View.VISIBLE);
        ClassesTimesModel classesTimesModel = detailModel.getClassesTimesModel();
        bookFragment = CalendarWidget.newInstance(classes.getId(), classesTimesModel, null, new ClassesDaySelectListener(this));
        bookFragment.setSelectable(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.classes_book_container, bookFragment).commit();
    }

    /**
     * The address text is set even when no map is available. The marker, camera and distance
     * callback are set only once ensureMap has obtained aMap. Zoom controls and all gestures are
     * switched off, while map taps still go to ClassesMapClickListener.
     */
    private void bindMap() {
        addressText.setText(classes.getAddress());
        if (aMap != null) {

            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.getUiSettings().setAllGesturesEnabled(false);
            // LatLng takes latitude first, whereas openNavigation passes longitude first to its
            // intent builder.
            LatLng latLng = new LatLng(classes.getLat(), classes.getLon());
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.class_location);
            aMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).
                    anchor(0.5f, 0.5f).position(latLng).draggable(false));
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 14, 104f, 0f)));

            aMap.setOnMapClickListener(new ClassesMapClickListener(this));

            // Registered only after classes is set, because DistanceCallback reads
            // activity.classes for the end point when a location arrives.
            session.addCallback(new DistanceCallback(this));
        }

    }

    /**
     * The guard checks detailModel, but the teacher passed to the chat intent is read from the
     * classes field.
     */
    private void toChatPage() {
        if (!checkLogin(true)) {
            return;
        }
        if (detailModel != null) {
            startActivity(ActivityIntents.getChatIntent(this, classes.getUser(), null));
        }
    }

    /**
     * classes.getUser() must be non-null, since the name, signature and avatar are read from it
     * without a check.
     */
    private void bindTeacherInfo() {
        scoreBar.setRating(classes.getScore());
        teacherIntro.setText(classes.getUser().getFormatSignature());
        contactTeacher.setOnClickListener(this);
        teacherName.setText(classes.getUser().getName());
        teacherAvatar.setOnClickListener(this);
        ImageHelper.displayRounded(AvatarHelper.getImageUrl(this, teacherAvatar, classes.getUser().getAvatar()), teacherAvatar);
    }


    /**
     * The comment card is shown only when the newest comment, its author, the class, the class
     * owner and that owner's teacher record are all non-null. With no comment, the empty layout is
     * shown instead. If a comment exists but any of the others is null, neither layout's
     * visibility is changed here.
     */
    private void bindNewestComment() {
        NewestComment newestComment = detailModel.getNewestComment();
        if (newestComment != null) {
            Account user = newestComment.getUser();
            if (user != null && detailModel.getClasses() != null && detailModel.getClasses().getUser() != null) {
                Teacher teacher = detailModel.getClasses().getUser().getTeacher();
                if (teacher != null) {
                    noCommentLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.VISIBLE);
                    // The number shown is the teacher's score count taken from the teacher record.
                    commentCount.setText("老师评价:" + teacher.getScoreCount());
                    ImageHelper.displayCircle(AvatarHelper.getImageUrl(this, commenterAvatar, user.getAvatar()), commenterAvatar);
                    commenterName.setText(user.getName());
                    commentTime.setText(DateUtils.format2(newestComment.getCreateTimestamp(), "MM月dd日 HH:mm"));
                    commentContent.setText(newestComment.getContent());
                    // The listener captures this commenter, so a tap opens that user's profile.
                    commenterAvatar.setOnClickListener(new UserProfileClickListener(this, user));
                }
            }
        } else {
            noCommentLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
        }
    }

    @BindView(resId = R.id.classes_bottom_button_layout)
    private View bottomButtonLayout;

    @BindView(resId = R.id.classes_bottom_button_txt_left)
    private TextView bottomLeftText;

    @BindView(resId = R.id.classes_bottom_button_txt_right)
    private TextView bottomRightText;

    /**
     * Picks the bottom action from the class kind and the detail status. The status string is
     * first mapped to a small index, then each index sets the label, right text and click
     * listener. A status that matches no case leaves -1, so the button keeps what it had before;
     * on a first showing, that is the listener from onCreate, whose onClick has no case for this
     * view. Kinds other than 1 and 2 change nothing. The status must be non-null, because a switch
     * on a null String throws NullPointerException.
     */
    private void bindBottomButton() {
        if (classes.getKind() == 2) {
            bottomButtonLayout.setBackgroundColor(getResources().getColor(R.color.button_blue));
            final String status = detailModel.getStatus();
            int state = -1;
            // Kind 2 handles buy, book, drive and commentable; "close" has no case for this kind.
            switch (status) {
                case "buy":
                    state = 0;
                    break;
                case "book":
                    state = 1;
                    break;
                case "drive":
                    state = 2;
                    break;
                case "commentable":
                    state = 3;
                    break;
            }
            switch (state) {
                case 0:
                    bottomLeftText.setText("我要参加");
                    bottomRightText.setText("￥" + classes.getPrice());
                    bottomButtonLayout.setOnClickListener(new JoinClickListener(this));
                    break;
                case 1:
                    bottomLeftText.setText("课程预约");
                    // Shows used over total times; for example, 3 used of 10 reads "3/10".
                    bottomRightText.setText(detailModel.getUsedTimes() + "/" + detailModel.getTotalTimes());
                    bottomButtonLayout.setOnClickListener(new BookClickListener(this));
                    break;
                case 2:
                    bottomLeftText.setText("导航");
                    bottomRightText.setText("");
                    bottomButtonLayout.setOnClickListener(new NavigateClickListener(this));
                    break;
                case 3:
                    bottomLeftText.setText("评价教师");
                    bottomRightText.setText(classes.getUser().getName());
                    bottomButtonLayout.setOnClickListener(new ClassesRefreshClickListener(this));
                    break;
            }
        } else if (classes.getKind() == 1) {
            int index = -1;
            String status = detailModel.getStatus();
            // Kind 1 handles close instead of book, and its indices are ordered differently from
            // kind 2: close is 0 and buy is 1.
            switch (status) {
                case "buy":
                    index = 1;
                    break;
                case "close":
                    index = 0;
                    break;
                case "drive":
                    index = 2;
                    break;
                case "commentable":
                    index = 3;
                    break;
            }
            switch (index) {
                case 0://close
                    bottomLeftText.setText("课程已过期");
                    bottomButtonLayout.setOnClickListener(null);
                    bottomRightText.setText("");
                    // Every other kind-1 case sets the blue background again, so this divider
                    // colour does not stay after a reload with a new status.
                    bottomButtonLayout.setBackgroundColor(getResources().getColor(R.color.divider));
                    break;
                case 1://buy
                    bottomButtonLayout.setBackgroundColor(getResources().getColor(R.color.button_blue));
                    // A full class (remainNum 0) gets a label but no click listener, so tapping
                    // the button does nothing.
                    if (classes.getRemainNum() == 0) {
                        bottomLeftText.setText("名额已满");
                        bottomButtonLayout.setOnClickListener(null);
                        bottomRightText.setText("");
                    } else {
                        bottomLeftText.setText("我要参加");
                        bottomRightText.setText("￥" + classes.getPrice());
                        bottomButtonLayout.setOnClickListener(new ClassesRetryClickListener(this));
                    }
                    break;
                case 2://drive
                    bottomButtonLayout.setBackgroundColor(getResources().getColor(R.color.button_blue));
                    bottomLeftText.setText("导航");
                    bottomRightText.setText("");
                    bottomButtonLayout.setOnClickListener(new ClassesDismissClickListener(this));
                    break;
                case 3://commentable
                    bottomButtonLayout.setBackgroundColor(getResources().getColor(R.color.button_blue));
                    bottomLeftText.setText("评价教师");
                    bottomRightText.setText(classes.getUser().getName());
                    bottomButtonLayout.setOnClickListener(new ClassesSortClickListener(this));
                    break;
            }
        }
    }

    /**
     * Gets the AMap from mapView once and keeps it. It is called after mapView.onCreate and again
     * in onResume; bindMap skips map setup while aMap is still null.
     */
    private void ensureMap() {
        if (aMap == null) {
            if (mapView != null) {
                aMap = mapView.getMap();
            }
        }
    }

    /**
     * Guarded by detailModel but reads coordinates from classes. The intent builder takes
     * longitude before latitude.
     */
    final void openNavigation() {
        if (detailModel != null) {
            startActivity(ActivityIntents.getMapLocationIntent(this, classes.getLon(), classes.getLat()));
        }
    }

    /**
     * Codes 3, 4 and 5 reload on RESULT_OK. Code 2 instead takes the model returned under
     * "param_classes_detail" and shows it directly, keeping the current model if the extra is
     * missing. Any other code, or a result other than RESULT_OK, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(ClassesActivity.class.getSimpleName(), "onActivityResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (resultCode == RESULT_OK) {
                    reloadData();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    ClassesDetailModel classesDetailModel = (ClassesDetailModel) data.getSerializableExtra("param_classes_detail");
                    if (classesDetailModel != null) {
                        detailModel = classesDetailModel;
                        classes = detailModel.getClasses();
                        showClasses(classes);
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    reloadData();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    reloadData();
                }
                break;
        }
    }

    /**
     * Dispatches by view id for views whose listener is this activity. Ids not listed here do
     * nothing, including the bottom button before bindBottomButton replaces its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classes_intro:
            case R.id.classes_intro_button:
                openDescription(detailModel);
                break;
            case R.id.classes_opener_icon:
                openUserProfile(classes.getUser().getId());
                break;
            case R.id.classes_contact_teacher:
                toChatPage();
                break;
            case R.id.classes_comment_layout:
                openTeacherPage(classes);
                break;
            case R.id.classes_no_comment_layout:
                openCommentEditor(detailModel.getClasses());
                break;
            case R.id.map_float_btn:
                openNavigation();
                break;
        }
    }

    /**
     * Order matters. The content view must be set before injection, the top bar needs the injected
     * contentLayout, mapView.onCreate must come before ensureMap, and both services must exist
     * before reloadData cancels and sends requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page is wrapped in a StateLayout, whose retry action calls reloadData through
        // ReloadListener.
        pageLayout = new StateLayoutBuilder(this).build();
        pageLayout.setRetryListener(new ReloadListener(this));
        setContentView(pageLayout.createView(R.layout.activity_classes));

        // Fills the @BindView fields found in each of the scroll view's three parts;
        // zoomScrollView itself must already be non-null here.
        ViewInjector.inject(this, zoomScrollView.getHeaderView());
        ViewInjector.inject(this, zoomScrollView.getContentView());
        ViewInjector.inject(this, zoomScrollView.getZoomView());

        zoomScrollView.setParallax(true);

        Point point = DeviceUtils.getScreenSize(this);
        // Makes the header a square as wide as the screen; on a 1080-pixel-wide screen it is 1080
        // by 1080.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(point.x, point.x);
        zoomScrollView.setHeaderLayoutParams(params);

        likeService = new ClassesApi(this);
        dataService = new UserApi(this);
        setupTopBar();
        Intent intent = getIntent();
        classesId = intent.getLongExtra("param_classes_id", -1);

        bottomButtonLayout.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        noCommentLayout.setOnClickListener(this);

        loadingDialog = CustomProgressDialog.create(this, "", "提交中...");
        loadingDialog.setCancelable(false);

        // The MapView must receive onCreate with the saved state before ensureMap calls getMap.
        mapView.onCreate(savedInstanceState);
        ensureMap();

        reloadData();

        // Keeps like and share disabled after the first load starts, until showClasses enables
        // them.
        setActionsEnabled(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the map view, then cancels pending requests on both APIs.
        mapView.onDestroy();
        dataService.cancelAll();
        likeService.cancelAll();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, resume, low-memory and save-state calls are forwarded to mapView alongside the
        // activity's own.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Tries again to get aMap once the map view has resumed, in case it was still null after
        // onCreate.
        ensureMap();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
