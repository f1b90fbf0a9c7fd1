/*
 * Builds navigation Intents and wires the app's shared broadcasts. Each get...Intent method
 * creates an explicit Intent for one activity class and stores its arguments as extras under fixed
 * string keys. The target activity must read each key back with the same name and type, or it gets
 * the default value. Callers start the returned Intent themselves. The send...Broadcast methods
 * fire a bare Intent carrying one of four action constants. The matching register...Receiver
 * methods subscribe a receiver to that same action on a given Context, so sender and listener are
 * coupled only through these strings.
 */
package com.sydenia.warmup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;
import com.sydenia.warmup.model.classes.ClassesDetailModel;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.comment.TeacherCommentListModel;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.ui.activity.MainActivity;
import com.sydenia.warmup.ui.activity.VideoActivity;
import com.sydenia.warmup.ui.activity.WebActivity;
import com.sydenia.warmup.ui.activity.chat.ChatActivity;
import com.sydenia.warmup.ui.activity.chat.ChatBlackListActivity;
import com.sydenia.warmup.ui.activity.chat.ChatConversationsActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesDescriptionActivity;
import com.sydenia.warmup.ui.activity.classes.book.ClassesBookActivity;
import com.sydenia.warmup.ui.activity.classes.comment.CommentActivity;
import com.sydenia.warmup.ui.activity.classes.comment.CommentDetailActivity;
import com.sydenia.warmup.ui.activity.classes.comment.CommentRevertActivity;
import com.sydenia.warmup.ui.activity.classes.comment.PostTeacherCommentActivity;
import com.sydenia.warmup.ui.activity.classes.comment.ReportActivity;
import com.sydenia.warmup.ui.activity.classes.comment.TeacherDataComparisonActivity;
import com.sydenia.warmup.ui.activity.classes.comment.UserCommentRevertActivity;
import com.sydenia.warmup.ui.activity.learn.LearnDetailActivity;
import com.sydenia.warmup.ui.activity.learn.UserLearnEditActivity;
import com.sydenia.warmup.ui.activity.learn.UserLearnedEditActivity;
import com.sydenia.warmup.ui.activity.learn.UserLearnedListActivity;
import com.sydenia.warmup.ui.activity.login.CompleteUserInfoActivity;
import com.sydenia.warmup.ui.activity.login.LoginActivity;
import com.sydenia.warmup.ui.activity.login.LoginMainActivity;
import com.sydenia.warmup.ui.activity.login.ReBundleMobileActivity;
import com.sydenia.warmup.ui.activity.main.TagClassesActivity;
import com.sydenia.warmup.ui.activity.map.MapLocationActivity;
import com.sydenia.warmup.ui.activity.map.MapNavActivity;
import com.sydenia.warmup.ui.activity.map.MapNavDetailActivity;
import com.sydenia.warmup.ui.activity.mine.AboutWarmUpActivity;
import com.sydenia.warmup.ui.activity.mine.AppSetupActivity;
import com.sydenia.warmup.ui.activity.mine.FeedbackActivity;
import com.sydenia.warmup.ui.activity.mine.MineSetupActivity;
import com.sydenia.warmup.ui.activity.mine.UserCenterActivity;
import com.sydenia.warmup.ui.activity.pay.ClassesPayActivity;
import com.sydenia.warmup.ui.activity.pay.ClassesPayResultActivity;
import com.sydenia.warmup.ui.activity.search.SearchActivity;
import com.sydenia.warmup.ui.activity.search.SearchResultActivity;
import com.sydenia.warmup.ui.activity.search.subject.SubjectActivity;
import com.sydenia.warmup.ui.activity.search.subject.SubjectDetailActivity;
import com.sydenia.warmup.ui.activity.share.ShareContactsSelectActivity;
import com.sydenia.warmup.ui.activity.user.EditNickNameActivity;
import com.sydenia.warmup.ui.activity.user.EditSignatureActivity;
import com.sydenia.warmup.ui.activity.user.OtherUserInfoActivity;
import com.sydenia.warmup.ui.activity.user.UserCategoriesActivity;
import com.sydenia.warmup.ui.activity.user.UserClassesActivity;
import com.sydenia.warmup.ui.activity.user.UserCollectClassesActivity;
import com.sydenia.warmup.ui.activity.user.UserFriendActivity;
import com.sydenia.warmup.ui.activity.user.UserInfoActivity;
import com.sydenia.warmup.ui.activity.user.bill.UserBillDetailActivity;
import com.sydenia.warmup.ui.activity.user.bill.UserRefundActivity;
import com.sydenia.warmup.ui.activity.user.msg.SystemNotificationActivity;
import com.sydenia.warmup.ui.activity.user.msg.SystemNotificationListActivity;
import com.sydenia.warmup.ui.activity.user.msg.UserMessageNotifictionActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherCardActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherIdentificationActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherTransferBillActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherWalletActivity;
import com.sydenia.warmup.ui.activity.user.teacher.TeacherWalletBillsActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static methods and the action constants, with no instance state, so every method is
 * called without an instance.
 */
public class ActivityIntents {

	/**
	 * 登录过期广播接收
	 */
	public static final String ACTION_RECEIVER_LOGIN_EXPIRE = "com.sydenia.warmup.intent.action.receiver.login_expire";

	/**
	 * 刷新成功广播
	 */
	public static final String ACTION_RECEIVER_REFRESH_SUCCESS = "com.sydenia.warmup.intent.action.receiver.refreshsuccess";

	/**
	 * 城市切换广播
	 */
	public static final String ACTION_RECEIVER_CITY_CHANGE = "com.sydenia.warmup.intent.action.receiver.citychange";

	/**
	 * 停止下拉刷新
	 */
	public static final String ACTION_RECEIVER_STOP_REFRESH = "com.sydenia.warmup.intent.action.receiver.stoprefresh";

	/**
	 * 返回上下文指定的Activity Intent
	 */
	public static Intent getLaunchIntent(Context context) {
		// Resolves the launcher activity the manifest declares for this package instead of naming
		// a class, so the restart target follows the manifest. getLaunchIntentForPackage returns
		// null when the package declares no launcher activity, and the addFlags calls below then
		// throw NullPointerException.
		Intent launchIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());

		// CLEAR_TASK with NEW_TASK restarts the app from its launcher screen with the back stack
		// emptied.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// NEW_TASK is also what lets this Intent be started from a non-activity Context such as
		// the application or a service.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return launchIntent;
	}

	public static Intent getMainIntent(Context context) {
		return new Intent(context, MainActivity.class);
	}

	public static Intent getLoginIntent(Context context) {
		return new Intent(context, LoginActivity.class);
	}

	public static Intent getLoginMainIntent(Context context) {
		return new Intent(context, LoginMainActivity.class);
	}

	/**
	 * Sends an implicit broadcast with no extras, so receivers learn only that the event happened.
	 * It reaches receivers registered through registerLoginExpireReceiver because both sides use
	 * ACTION_RECEIVER_LOGIN_EXPIRE. The other three send methods pair with their register methods
	 * the same way.
	 */
	public static void sendLoginExpireBroadcast(Context context) {
		Intent intent = new Intent(ACTION_RECEIVER_LOGIN_EXPIRE);
		context.sendBroadcast(intent);
	}

	public static void sendCityChangeBroadcast(Context context) {
		Intent intent = new Intent(ACTION_RECEIVER_CITY_CHANGE);
		context.sendBroadcast(intent);
	}

	public static void sendStopRefreshBroadcast(Context context) {
		Intent intent = new Intent(ACTION_RECEIVER_STOP_REFRESH);
		context.sendBroadcast(intent);
	}

	public static void sendRefreshSuccessBroadcast(Context context) {
		Intent intent = new Intent(ACTION_RECEIVER_REFRESH_SUCCESS);
		context.sendBroadcast(intent);
	}

	/**
	 * Registers dynamically on the given Context, so delivery lasts only while that registration
	 * holds. The caller must call unregisterReceiver on the same Context when done, since no
	 * method here unregisters.
	 */
	public static void registerLoginExpireReceiver(Context context,
			BroadcastReceiver receiver) {
		context.registerReceiver(receiver, new IntentFilter(
				ACTION_RECEIVER_LOGIN_EXPIRE));
	}

	public static void registerStopRefreshReceiver(Context context,
			BroadcastReceiver receiver) {
		context.registerReceiver(receiver, new IntentFilter(
				ACTION_RECEIVER_STOP_REFRESH));
	}

	public static void registerRefreshSuccessReceiver(Context context,
			BroadcastReceiver receiver) {
		context.registerReceiver(receiver, new IntentFilter(
				ACTION_RECEIVER_REFRESH_SUCCESS));
	}

	public static void registerCityChangeReceiver(Context context,
			BroadcastReceiver receiver) {
		context.registerReceiver(receiver, new IntentFilter(
				ACTION_RECEIVER_CITY_CHANGE));
	}

	/**
	 * The id goes under param_accountid as a long, a key several builders here share, so target
	 * screens must read it with a long getter.
	 */
	public static Intent getCompleteUserInfoIntent(Context context,
			long account) {
		Intent intent = new Intent(context, CompleteUserInfoActivity.class);
		intent.putExtra("param_accountid", account);
		return intent;
	}

	public static Intent getUserCollectClassesIntent(Context context) {
		return new Intent(context, UserCollectClassesActivity.class);
	}

	public static Intent getMineSetupIntent(Context context) {
		return new Intent(context, MineSetupActivity.class);
	}

	public static Intent getAppSetupIntent(Context context) {
		return new Intent(context, AppSetupActivity.class);
	}

	public static Intent getFeedbackIntent(Context context) {
		return new Intent(context, FeedbackActivity.class);
	}

	public static Intent getAboutIntent(Context context) {
		return new Intent(context, AboutWarmUpActivity.class);
	}

	/**
	 * Uses param_bill with a long value, the same key and type as getTeacherTransferBillIntent,
	 * although the two open different screens.
	 */
	public static Intent getUserBillDetailIntent(Context context, long billID) {
		Intent intent = new Intent(context, UserBillDetailActivity.class);
		intent.putExtra("param_bill", billID);
		return intent;
	}

	/**
	 * 搜索主入口Intent
	 */
	public static Intent getSearchIntent(Context context) {
		// Passes search type 0 under param_search_type. The result builders below put a type under
		// that same key: 0 for getKeywordSearchResultIntent, 1 for getLocalSearchResultIntent and
		// 2 for getSearchResultIntent.
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("param_search_type", 0);
		return intent;
	}

	/**
	 * 查看图片或加载网页Intent
	 * 
	 * @param param_title
	 *            标题
	 * @param param_html
	 *            参数html字符串
	 * @param param_url
	 *            加载网页地址
	 */
	public static Intent getWebIntent(Context context, String param_title,
			String param_html, String param_url) {
		// Forwards to getVideoOrWebIntent with isVideo false, so the result always targets
		// WebActivity. Any null argument is left out of the extras rather than stored as null.
		Intent intent = getVideoOrWebIntent(context, param_title, param_html,
				param_url, false);
		return intent;
	}

	public static Intent getMessageNotificationIntent(Context context,
			long accountId) {
		Intent intent = new Intent(context, UserMessageNotifictionActivity.class);
		intent.putExtra("param_accountid", accountId);
		return intent;
	}

	public static Intent getMapLocationIntent(Context context,
			float longitude, float latitude) {
		Intent intent = new Intent(context, MapLocationActivity.class);
		// Longitude and latitude are stored as float extras, so the map screen must read them as
		// floats; reading them as double returns the default instead. getMapNavIntent uses the
		// same pair of keys and types.
		intent.putExtra("param_longitude", longitude);
		intent.putExtra("param_latitude", latitude);
		return intent;
	}

	public static Intent getClassesDescriptionIntent(Context context,
			ClassesDetailModel classesDetail) {
		Intent intent = new Intent(context, ClassesDescriptionActivity.class);
		// The whole ClassesDetailModel travels in the Intent, so it must be Serializable or
		// Parcelable for this putExtra to apply.
		intent.putExtra("param_classes_detail", classesDetail);
		return intent;
	}

	public static Intent getChatIntent(Context context, Account contactAccount,
			Long accountid) {
		Intent intent = new Intent(context, ChatActivity.class);
		// Sets chat type 1, then stores exactly one identity. A non-null Account wins, and the id
		// is written only when the account is null. For example, getChatIntent(ctx, null, 42L)
		// yields param_accountid=42 and no param_account. Passing null for both throws
		// IllegalArgumentException before any Intent is returned.
		intent.putExtra("param_chattype", 1);
		if (contactAccount != null) {
			intent.putExtra("param_account", contactAccount);
		} else if (accountid != null) {
			intent.putExtra("param_accountid", accountid);
		} else {
			throw new IllegalArgumentException("必须提供account或accountid参数");
		}
		return intent;
	}

	public static Intent getMapNavIntent(Context context, float longitude,
			float latitude) {
		Intent intent = new Intent(context, MapNavActivity.class);
		intent.putExtra("param_longitude", longitude);
		intent.putExtra("param_latitude", latitude);
		return intent;
	}

	public static Intent getMapNavDetailIntent(Context context, Path path,
			int taxiCost, LatLonPoint startPoint, LatLonPoint targetPoint) {
		Intent intent = new Intent(context, MapNavDetailActivity.class);
		// The route Path and the two LatLonPoint values are AMap SDK objects put as extras.
		// taxiCost rides alongside as an int under param_taxi_cost.
		intent.putExtra("param_path", path);
		intent.putExtra("param_taxi_cost", taxiCost);
		intent.putExtra("param_start_point", startPoint);
		intent.putExtra("param_target_point", targetPoint);
		return intent;
	}

	public static Intent getUserLearnedListIntent(Context context,
			long accountid, boolean isFromSelf, String userName) {
		Intent intent = new Intent(context, UserLearnedListActivity.class);
		intent.putExtra("param_is_from_self", isFromSelf);
		intent.putExtra("param_accountid", accountid);
		intent.putExtra("param_user_name", userName);
		return intent;
	}

	public static Intent getVideoOrWebIntent(Context context,
			String param_title, String param_html, String param_url,
			boolean isVideo) {
		// isVideo alone picks the target class. Each argument is stored only when non-null, so the
		// target sees a missing extra, not a null one, for anything omitted. For example, (ctx,
		// null, null, url, true) yields a VideoActivity Intent carrying only param_url.
		Intent intent = new Intent(context,
				isVideo ? VideoActivity.class : WebActivity.class);
		if (param_title != null)
			intent.putExtra("param_title", param_title);
		if (param_html != null)
			intent.putExtra("param_html", param_html);
		if (param_url != null)
			intent.putExtra("param_url", param_url);
		return intent;

	}

	public static Intent getReBundleMobileIntent(Context context,
			boolean loginOutOnBack, long accountid) {
		Intent intent = new Intent(context, ReBundleMobileActivity.class);
		intent.putExtra("param_login_out_on_back", loginOutOnBack);
		intent.putExtra("param_accountid", accountid);
		return intent;
	}

	/**
	 * 用户搜索，搜索明星教师
	 */
	public static Intent getKeywordSearchResultIntent(Context context,
			String keyword) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		intent.putExtra("param_search_type", 0);
		intent.putExtra("param_search_keyword", keyword);
		return intent;
	}

	public static Intent getLocalSearchResultIntent(Context context,
			String keyword) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		// The keyword, local and subject result Intents all open SearchResultActivity with the
		// same two keys and differ only in this value: 0, 1 and 2 respectively.
		intent.putExtra("param_search_type", 1);
		intent.putExtra("param_search_keyword", keyword);
		return intent;
	}

	/**
	 * 所有课程第一层，搜索课程科目
	 */
	public static Intent getSearchResultIntent(Context context, String keyword) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		intent.putExtra("param_search_type", 2);
		intent.putExtra("param_search_keyword", keyword);
		return intent;
	}

	public static Intent getCommentReplyIntent(Context context,
			String userName, long comment_id, String classesHead) {
		Intent intent = new Intent(context, CommentRevertActivity.class);
		// The key here is spelled param_uses_name, not the param_user_name used by other builders,
		// so the reply screen must read this exact spelling.
		intent.putExtra("param_uses_name", userName);
		intent.putExtra("param_comment_id", comment_id);
		intent.putExtra("param_classes_head_img", classesHead);
		return intent;
	}

	public static Intent getTagClassesIntent(Context context, Categorie tag) {
		Intent intent = new Intent(context, TagClassesActivity.class);
		intent.putExtra("param_tag", tag);
		return intent;
	}

	public static Intent getTeacherDataComparisonIntent(Context context,
			Account model, boolean param_is_classes_repeat) {
		Intent intent = new Intent(context, TeacherDataComparisonActivity.class);
		intent.putExtra("param_account", model);
		return intent;
	}

	public static Intent getChatConversationsIntent(Context context) {
		Intent intent = new Intent(context, ChatConversationsActivity.class);
		return intent;
	}

	public static Intent getChatBlackListIntent(Context context) {
		Intent intent = new Intent(context, ChatBlackListActivity.class);
		return intent;
	}

	public static Intent getCommentDetailIntent(Context context,
			TeacherCommentListModel model, long param_comment_id) {
		Intent intent = new Intent(context, CommentDetailActivity.class);
		intent.putExtra("param_comment", model);
		intent.putExtra("param_comment_id", param_comment_id);
		return intent;
	}

	public static Intent getTeacherIdentificationIntent(Context context,
			Account account) {
		Intent intent = new Intent(context, TeacherIdentificationActivity.class);
		intent.putExtra("param_account", account);
		return intent;
	}

	/**
	 * 显示课程第一层
	 */
	public static Intent getSubjectIntent(Context context, int special_type) {
		Intent intent = new Intent(context, SubjectActivity.class);
		intent.putExtra("param_special_type", special_type);
		return intent;
	}

	/**
	 * 显示课程第二层
	 */
	public static Intent getSubjectDetailIntent(Context context,
			int special_type, long subject_id) {
		Intent intent = new Intent(context, SubjectDetailActivity.class);
		// The second level gets the same special_type as the first level, plus the chosen subject
		// id, so both subject screens receive one shared type value.
		intent.putExtra("param_special_type", special_type);
		intent.putExtra("param_subject_id", subject_id);
		return intent;
	}

	public static Intent getClassesIntent(Context context, long param_classes_id) {
		Intent intent = new Intent(context, ClassesActivity.class);
		intent.putExtra("param_classes_id", param_classes_id);
		return intent;
	}

	public static Intent getPostTeacherCommentIntent(Context context,
			long classesid, long userid) {
		Intent intent = new Intent(context, PostTeacherCommentActivity.class);
		intent.putExtra("param_classes_id", classesid);
		// The user id goes under the bare key userid, not a param_ key, so
		// PostTeacherCommentActivity must read exactly that key.
		intent.putExtra("userid", userid);
		return intent;
	}

	public static Intent getClassesBookWithTimesIntent(Context context,
			long param_classes_id, ClassesTimesModel classesTimesModel,
			Date date) {
		// This is one of two routes into ClassesBookActivity: this one sends the whole
		// ClassesTimesModel under param_classes_book_times, while getClassesBookIntent sends only
		// param_time_id. Both add the class id and a Date, which travels as a Serializable extra,
		// so the booking screen may receive either form.
		Intent intent = new Intent(context, ClassesBookActivity.class);
		intent.putExtra("param_classes_id", param_classes_id);
		intent.putExtra("param_classes_book_times", classesTimesModel);
		intent.putExtra("param_date", date);
		return intent;
	}

	public static Intent getClassesBookIntent(Context context, long timeId,
			long param_classes_id, Date date) {
		Intent intent = new Intent(context, ClassesBookActivity.class);
		intent.putExtra("param_time_id", timeId);
		intent.putExtra("param_classes_id", param_classes_id);
		intent.putExtra("param_date", date);
		return intent;
	}

	public static Intent getClassesPayIntent(Context context, Classes classes) {
		Intent intent = new Intent(context, ClassesPayActivity.class);
		intent.putExtra("param_classes", classes);
		return intent;
	}

	public static Intent getClassesPayFailIntent(Context context) {
		Intent intent = new Intent(context, ClassesPayResultActivity.class);
		// Failure and success both open ClassesPayResultActivity and differ by is_pay_success.
		// This failure Intent carries only the false flag, while getClassesPayResultIntent adds
		// class, account and bill ids and sets the flag true.
		intent.putExtra("is_pay_success", false);
		return intent;
	}

	public static Intent getClassesPayResultIntent(Context context,
			long param_classes_id, long accountid, long param_bill_id) {
		Intent intent = new Intent(context, ClassesPayResultActivity.class);
		intent.putExtra("param_classes_id", param_classes_id);
		intent.putExtra("param_accountid", accountid);
		intent.putExtra("param_bill_id", param_bill_id);
		intent.putExtra("is_pay_success", true);
		return intent;
	}

	public static Intent getRefundIntent(Context context,
			List<String> refundReason, long id, boolean isCheckBill) {
		Intent intent = new Intent(context, UserRefundActivity.class);
		// Copies the list into a new ArrayList because putStringArrayListExtra takes only an
		// ArrayList, so any List implementation can be passed. A null refundReason makes that
		// constructor throw NullPointerException.
		intent.putStringArrayListExtra("refundReason", new ArrayList<String>(
				refundReason));
		intent.putExtra("param_order_id", id);
		return intent;
	}

	public static Intent getTeacherCardIntent(Context context, Account account) {
		Intent intent = new Intent(context, TeacherCardActivity.class);
		intent.putExtra("param_account", account);
		return intent;
	}

	public static Intent getAccountUserInfoIntent(Context context, Account mine) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		intent.putExtra("param_account", mine);
		return intent;
	}

	public static Intent getTeacherTransferBillIntent(Context context,
			long billId) {
		Intent intent = new Intent(context, TeacherTransferBillActivity.class);
		intent.putExtra("param_bill", billId);
		return intent;
	}

	public static Intent getTeacherWalletIntent(Context context, long accountId) {
		Intent intent = new Intent(context, TeacherWalletActivity.class);
		intent.putExtra("param_accountid", accountId);
		return intent;
	}

	public static Intent getTeacherWalletBillsIntent(Context context,
			long classesId) {
		Intent intent = new Intent(context, TeacherWalletBillsActivity.class);
		intent.putExtra("param_classes_id", classesId);
		return intent;
	}

	public static Intent getUserInfoIntent(Context context, long accountId) {
		Intent intent;
		// Chooses the screen by identity. If AppManager.getInstance().isCurrentAccount(accountId)
		// is true, the user center opens with showMine true; otherwise OtherUserInfoActivity opens
		// with just the id. So the signed-in user's own id never reaches OtherUserInfoActivity
		// through this method.
		if (AppManager.getInstance().isCurrentAccount(accountId)) {
			return getUserCenterIntent(context, accountId, true);
		} else {
			intent = new Intent(context, OtherUserInfoActivity.class);
			intent.putExtra("param_accountid", accountId);
			return intent;
		}
	}

	/**
	 * 用户中心
	 */
	public static Intent getUserCenterIntent(Context context, long accountId,
			boolean showMine) {
		// showMine travels as a boolean; getUserInfoIntent passes true for the signed-in account.
		Intent intent = new Intent(context, UserCenterActivity.class);
		intent.putExtra("param_accountid", accountId);
		intent.putExtra("param_show_mine", showMine);
		return intent;
	}

	/**
	 * 显示反馈文章评论界面
	 */
	public static Intent getCommentRevertIntent(Context context, long articleId,
			String other, long commentId, long replyUserId) {
		Intent intent = new Intent(context, UserCommentRevertActivity.class);
		// The article id is stored under param_comment_id and the comment being answered under
		// param_comment_reply_id, so the target reads the article from the former key.
		intent.putExtra("param_comment_id", articleId);
		intent.putExtra("param_other_use_name", other);
		intent.putExtra("param_comment_reply_id", commentId);
		intent.putExtra("param_reply_user_id", replyUserId);
		return intent;
	}

	/**
	 * 显示课程评课页面
	 * 
	 * @param classesId
	 *            课程id
	 */
	public static Intent getCommentListIntent(Context context, long classesId) {
		Intent intent = new Intent(context, CommentActivity.class);
		// The class id is stored under param_accountid, so CommentActivity reads it from that key
		// as a long.
		intent.putExtra("param_accountid", classesId);
		return intent;
	}

	/**
	 * 显示课程图文详细描述界面
	 */
	public static Intent getLearnDetailIntent(Context context,
			long param_article_id, boolean isLearnEditable, String userName) {
		Intent intent = new Intent(context, LearnDetailActivity.class);
		intent.putExtra("param_article_id", param_article_id);
		intent.putExtra("param_is_learn_editable", isLearnEditable);
		intent.putExtra("param_user_name", userName);
		return intent;
	}

	/**
	 * 显示用户编辑图文课程页面
	 */
	public static Intent getUserLearnEditIntent(Context context,
			long param_article_id, int param_sort_id) {
		Intent intent = null;
		// A negative article id yields an Intent for the passed Context's own class, with no
		// extras, rather than the editor. Zero or more opens UserLearnEditActivity with the id
		// under param_accountid and the sort id under param_user_type. For example, -1 passed from
		// an activity gives an Intent back to that same activity class.
		if (param_article_id < 0) {
			intent = new Intent(context, context.getClass());
		} else {
			intent = new Intent(context, UserLearnEditActivity.class);
			intent.putExtra("param_accountid", param_article_id);
			intent.putExtra("param_user_type", param_sort_id);
		}
		return intent;
	}

	/**
	 * //显示系统消息列表
	 */
	public static Intent getSystemNotificationListIntent(Context context) {
		Intent intent = new Intent(context, SystemNotificationListActivity.class);
		return intent;
	}

	/**
	 * 显示系统消息 (消息详情)
	 */
	public static Intent getSystemNotificationIntent(Context context,
			int sysMsgId) {
		Intent intent = new Intent(context, SystemNotificationActivity.class);
		// The message id is an int, unlike the long ids the other builders store, so the detail
		// screen must read it with an int getter.
		intent.putExtra("param_system_id", sysMsgId);
		return intent;
	}

	/**
	 * 显示选择类别界面
	 * 
	 * @param teacherModel
	 *            用户信息对象
	 */
	public static Intent getUserCategoriesIntent(Context context,
			Account teacherModel, boolean param_is_classes_repeat) {
		Intent intent = new Intent(context, UserCategoriesActivity.class);
		intent.putExtra("param_account", teacherModel);
		// The flag is stored under from_initview rather than a param_ key, so
		// UserCategoriesActivity must read that key.
		intent.putExtra("from_initview", param_is_classes_repeat);
		return intent;
	}

	/**
	 * 显示用户个人图文界面
	 */
	public static Intent getUserLearnedEditIntent(Context context,
			long param_article_id, String coverImg, long param_classes_id) {
		Intent intent = new Intent(context, UserLearnedEditActivity.class);
		intent.putExtra("param_article_id", param_article_id);
		intent.putExtra("param_cover_img", coverImg);
		intent.putExtra("param_classes_id", param_classes_id);
		return intent;
	}

	/**
	 * //显示用户好友界面
	 * 
	 * @param accountid
	 *            用户id
	 * @param searchEnable
	 *            是否支持从本界面搜索用户(若NO则通知界面搜索)
	 */
	public static Intent getUserFriendIntent(Context context, long accountid,
			boolean searchEnable, boolean fromNotices) {
		Intent intent = new Intent(context, UserFriendActivity.class);
		intent.putExtra("param_accountid", accountid);
		intent.putExtra("param_search_enable", searchEnable);
		intent.putExtra("param_from_notices", fromNotices);
		return intent;
	}

	/**
	 * 显示用户好友界面(该入口不支持用户搜索，搜索需从通知界面进行))
	 * 
	 * @param accountid
	 *            用户id
	 */
	public static Intent getUserFriendSearchDisabledIntent(Context context,
			long accountid) {
		Intent intent = new Intent(context, UserFriendActivity.class);
		intent.putExtra("param_accountid", accountid);
		intent.putExtra("param_search_enable", false);
		intent.putExtra("param_search_enable", 2);
		return intent;
	}

	/**
	 * 显示个人课程
	 */
	public static Intent getUserClassesIntent(Context context,
			long param_accountid, int param_sort_id) {
		Intent intent = new Intent(context, UserClassesActivity.class);
		// The sort id goes under param_user_type, the key getUserLearnEditIntent also uses for its
		// sort id.
		intent.putExtra("param_user_type", param_sort_id);
		intent.putExtra("param_accountid", param_accountid);
		return intent;
	}

	/**
	 * 显示分享课程通讯录
	 */
	public static Intent getShareContactsIntent(Context context,
			long classesId, String classesTitle, String classesHeadImg,
			String classesInfo) {
		Intent intent = new Intent(context, ShareContactsSelectActivity.class);
		intent.putExtra("param_classes_id", classesId);
		intent.putExtra("param_classes_title", classesTitle);
		intent.putExtra("param_classes_info", classesInfo);
		intent.putExtra("param_classes_head_img", classesHeadImg);
		// Apart from getLaunchIntent, this is the only builder here that adds
		// FLAG_ACTIVITY_NEW_TASK. That flag lets this Intent be started from a non-activity
		// Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;

	}

	public static Intent getReportIntent(Context context, long classesId,
			long commentId, String classesTitle) {
		Intent intent = new Intent(context, ReportActivity.class);
		// A report always carries the class id, the comment id and the class title together.
		intent.putExtra("param_classes_id", classesId);
		intent.putExtra("param_comment_id", commentId);
		intent.putExtra("param_classes_title", classesTitle);
		return intent;

	}

	/**
	 * 显示修改昵称界面
	 * 
	 * @param userName
	 *            当前用户昵称
	 */

	public static Intent getEditNickNameIntent(Context context, String userName) {
		Intent intent = new Intent(context, EditNickNameActivity.class);
		// The current nickname is handed over under param_user_name, the same key the learn
		// screens use for a user name.
		intent.putExtra("param_user_name", userName);
		return intent;
	}

	/**
	 * 修改个人签名
	 * 
	 * @param signature
	 *            用户当前签名
	 */

	public static Intent getEditSignatureIntent(Context context, String signature) {
		Intent intent = new Intent(context, EditSignatureActivity.class);
		// The current signature goes under its own key, param_user_signature.
		intent.putExtra("param_user_signature", signature);
		return intent;
	}

}
