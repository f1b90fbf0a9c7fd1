/*
 * Lets a signed-in user finish their profile: nickname, avatar and categories. Edits go to a clone
 * of the app's current account. Only the nickname is sent to the server, through UserApi, and
 * SubmitResultCallback hands it to the NicknameListener. Helper listeners in this package call its
 * package-private members: the avatar dialog and category tap start child activities, and
 * onActivityResult routes each result by request code (10 categories, 2001 album, 2000 camera, 18
 * crop). The submit button is created in setupTitleBar, so that must run before updateSubmitState
 * can touch it.
 */
package com.sydenia.warmup.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.activity.mine.PhotoClipActivity;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;
import com.sydenia.warmup.ui.dialog.PhotoSelectDialog;
import com.sydenia.warmup.ui.widget.ClearableEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompleteUserInfoFragment extends BaseFragment implements View.OnClickListener {

	@BindView(resId = R.id.complete_user_info_nickname)
	private ClearableEditText nicknameEdit;

	@BindView(resId = R.id.set_icon_view)
	private RelativeLayout avatarContainer;

	@BindView(resId = R.id.user_icon)
	private ImageView avatarView;

	@BindView(resId = R.id.complete_user_info_categories)
	private ViewGroup categoriesContainer;

	@BindView(resId = R.id.complete_user_info_categories_layout)
	private ViewGroup categoriesLayout;

	@BindView(resId = R.id.complete_user_info_categories_layout2)
	private ViewGroup categoriesContent;

	@BindView(resId = R.id.complete_user_info_categories_tip)
	private View categoriesTip;

	private UserApi userService;

	Account account;
	NicknameListener nicknameListener;

	private View submitButton;
	CustomProgressDialog submitDialog;

	/**
	 * Set by showAvatarDialog and checked again when the crop result (18) returns, so only
	 * album-upload crops refresh the avatar.
	 */
	private int avatarAction;
	private final static int AVATAR_ACTION_ALBUM_UPLOAD = 1;
	private File clipFile;
	File uploadTempFile;

	public static CompleteUserInfoFragment newInstance(NicknameListener nicknameListener) {
		CompleteUserInfoFragment fragment = new CompleteUserInfoFragment();
		fragment.nicknameListener = nicknameListener;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Account current = AppManager.getInstance().getAccount();
		// A null current account leaves account null and finishes the host activity; otherwise the
		// fragment works on clone() of it.
		account = current == null ? null : (Account) current.clone();
		if (account == null) {
			getActivity().finish();
		}
		userService = new UserApi(getActivity());
		// Fixed path in the app cache dir, handed to PhotoClipActivity as the save path for the
		// cropped avatar.
		clipFile = new File(getActivity().getCacheDir(), "setup_clip_file_avatar.jpg");
	}

	/**
	 * Also reached from CategoryTapListener; the picker's result returns as request code 10 with
	 * the chosen list in the "data" extra.
	 */
	final void openCategoryPicker() {
		Intent intent = ActivityIntents.getUserCategoriesIntent(getActivity(), account, true);
		startActivityForResult(intent, 10);
	}

	/**
	 * Camera and album results both end here. Extras beyond the URI are added only for
	 * AVATAR_ACTION_ALBUM_UPLOAD, the one action defined, and the crop result returns as 18.
	 */
	private void cropAvatar(Uri uri) {
		Intent intent = new Intent(getActivity(), PhotoClipActivity.class);
		intent.putExtra("photo_uri", uri.toString());
		switch (avatarAction) {
			case AVATAR_ACTION_ALBUM_UPLOAD:
				intent.putExtra("title", "修改头像");
				intent.putExtra("action", 1);
				intent.putExtra("clip_photo_save_path", clipFile.getAbsolutePath());
				break;
		}
		startActivityForResult(intent, 18);
	}

	/**
	 * Records the action before the dialog opens, because cropAvatar and the crop result read this
	 * field later.
	 */
	private void showAvatarDialog(String title, int action) {
		avatarAction = action;
		PhotoSelectDialog photoSelectDialog = new PhotoSelectDialog(getActivity(), new AvatarDialogListener(this));
		photoSelectDialog.setTitle(title).show();
	}

	/**
	 * Rebuilds the icon row from scratch on each call, so repeated picker results don't stack
	 * icons. An empty list hides the content and shows the tip instead. Each icon is square, sized
	 * and left-spaced from dimens.
	 */
	private void showCategories(List<Categorie> categories) {
		categoriesContainer.removeAllViews();
		if (categories.isEmpty()) {
			categoriesContent.setVisibility(View.INVISIBLE);
			categoriesTip.setVisibility(View.VISIBLE);
		} else {
			categoriesContent.setVisibility(View.VISIBLE);
			categoriesTip.setVisibility(View.INVISIBLE);
			for (Categorie item : categories) {
				ImageView imageView = new ImageView(getActivity());
				int size = getResources().getDimensionPixelSize(R.dimen.categories_icon_size);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
				layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.categories_icon_margin);
				imageView.setLayoutParams(layoutParams);
				categoriesContainer.addView(imageView);
				ImageHelper.display(AvatarHelper.getImageUrl(getActivity(), imageView, item.getIcon()), imageView);
			}
		}
	}

	private void setupTitleBar() {
		TopBarHelper helper = getTitleBar();
		helper.init();
		helper.setCenterTitle("完善资料");
		// Starts disabled; updateSubmitState enables it once the nickname is non-empty.
		submitButton = helper.addRightTextButton("完成", new SubmitClickListener(this));
		submitButton.setEnabled(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setupTitleBar();
		View view = (View) inflateView(R.layout.fragment_complete_user_info, container, false);
		// Fills the @BindView fields from the inflated view; all the wiring below needs them.
		ViewInjector.inject(this, view);

		final GestureDetector detector = new GestureDetector(getActivity(), new CategoryTapListener(this));

		categoriesLayout.setOnClickListener(this);
		// Touches on the content area go through the gesture detector so a single tap opens the
		// picker, while the outer layout uses the plain click in onClick.
		categoriesContent.setOnTouchListener(new DetectorTouchListener(this, detector));

		TextWatcher textWatcher = new NicknameTextWatcher(this);
		nicknameEdit.addTextChangedListener(textWatcher);
		avatarContainer.setOnClickListener(this);

		// Fills nickname, avatar and category icons from the local account copy.
		refreshUserInfo();
		return view;
	}

	private void refreshUserInfo() {
		nicknameEdit.setText(account.getName());
		ImageHelper.displayCircle(AvatarHelper.getImageUrl(getActivity(), avatarView, account.getAvatar()), avatarView);
		showCategories(account.getCategories());
	}

	/**
	 * Only emptiness is checked: a nickname of two spaces is not empty, so it enables submit. An
	 * empty one shows a toast and disables the button.
	 */
	final void updateSubmitState() {
		if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
			showToast("请输入昵称");
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	/**
	 * The progress dialog is created once and reused. The nickname is read once here and passed to
	 * SubmitResultCallback, so later edits don't change what it reports.
	 */
	final void submitUserInfo() {
		final String nickname = nicknameEdit.getText().toString();
		if (submitDialog == null) {
			submitDialog = CustomProgressDialog.create(getActivity(), "", "提交中...");
		}
		submitDialog.show();
		userService.updateNickname(nickname, new SubmitResultCallback(this, nickname));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10) {
				// Stores the picked list on the local account copy and redraws the icons.
				ArrayList<Categorie> datas = (ArrayList<Categorie>) data.getSerializableExtra("data");
				account.setCategories(datas);
				showCategories(datas);
			} else if (requestCode == 2001) {
				Uri uri = data.getData();
				// A picker can return no URI; then no crop starts.
				if (uri != null) {
					cropAvatar(uri);
				}
			} else if (requestCode == 2000) {
				// The camera wrote into uploadTempFile, which AvatarDialogListener set before
				// launching it.
				Uri avatarUri = Uri.fromFile(uploadTempFile);
				cropAvatar(avatarUri);
			} else if (requestCode == 18 && avatarAction == AVATAR_ACTION_ALBUM_UPLOAD) {
				// take the clipped avatar from the current account
				account.setAvatar(AppManager.getInstance().getAccount().getAvatar());
				// Redraws all three fields from the local account copy.
				refreshUserInfo();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The avatar container opens the photo dialog for album upload; the categories layout
		// opens the picker directly.
		switch (v.getId()) {
			case R.id.set_icon_view:
				showAvatarDialog("选择头像", AVATAR_ACTION_ALBUM_UPLOAD);
				break;

			case R.id.complete_user_info_categories_layout:
				openCategoryPicker();
				break;
		}
	}
}
