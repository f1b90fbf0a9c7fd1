/*
 * Builds account requests: sign-up and login, SMS code flows, profile edits, follows, favorites
 * and feedback. Each public method gets a RequestBuilder from the inherited newRequest with a
 * numeric kind, a URL and the caller's callback, adds parameters, and attaches a parser or null.
 * Registration and login go through the private submitRegistration and submitLogin. Password reset
 * takes three calls: sendResetPasswordCode, then verifyResetCode, then resetPassword with the
 * token from verification. updateAccount, updateAvatar, updateNickname and updateBackground all
 * target usersUrl with kind 2 and differ only in the parameters they send.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.model.RegisterVerify;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.model.user.AccountPageModel;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class UserApi extends ApiBase {

    private static final String usersUrl = baseUrl + "/users";

    private static final String changePasswordUrl = usersUrl + "/changePassword";

    private static final String centerUrl = usersUrl + "/center";
    private static final String mineUrl = usersUrl + "/mine";
    private static final String loginUrl = usersUrl + "/login";

    private static final String followsUrl = usersUrl + "/follows";

    /**
     * Templates with %s are filled by String.format, so eventsUrl with 5 gives baseUrl +
     * "/users/5/events".
     */
    private static final String eventsUrl = usersUrl + "/%s/events";

    private static final String createdEventsUrl = usersUrl + "/%s/events/created";

    private static final String followersUrl = usersUrl + "/followers";
    /**
     * Holds the same path as followsUrl. follow and unfollow use followsUrl, while getFollows
     * appends a user id to this one.
     */
    private static final String followedUrl = usersUrl + "/follows";

    private static final String favoritesUrl = usersUrl + "/favorites";
    private static final String statusUrl = favoritesUrl + "/status";
    /**
     * Holds the same path as favoritesUrl. getFavorites lists from here, while favorite and
     * unfavorite send classesid to favoritesUrl.
     */
    private static final String favoriteListUrl = usersUrl + "/favorites";

    private static final String registerCodeSmsUrl = usersUrl + "/registerCodeSms";
    private static final String registerCodeValidateUrl = usersUrl + "/registerCodeValidate";
    private static final String registerUrl = usersUrl + "/register";

    private static final String resetPasswordCodeSmsUrl = usersUrl + "/resetPasswordCodeSms";
    private static final String resetPasswordCodeValidateUrl = usersUrl + "/resetPasswordCodeValidate";
    private static final String bundleMobileCodeSmsUrl = usersUrl + "/bundleMobileCodeSms";
    private static final String bundleMobileUrl = usersUrl + "/bundleMobile";
    private static final String resetPasswordUrl = usersUrl + "/resetPassword";


    /**
     * These paths sit directly under baseUrl, not under usersUrl.
     */
    private static final String incomeListUrl = baseUrl + "/order/incomelist";

    private static final String learnedUserUrl = baseUrl + "/learned/user";
    private static final String learnedUrl = baseUrl + "/learned";
    private static final String learnedListUrl = baseUrl + "/learned";
    private static final String learnedPrefixUrl = baseUrl + "/learned/";
    private static final String learnedCreateUrl = baseUrl + "/learned/create";

    private static final String feedbackUrl = usersUrl + "/feedback";

    public UserApi(Context context) {
        super(context);
    }

    private RequestBuilder<?> submitRegistration(String mobile, String email, String password, String code,
            ResponseCallback<Account> callback) {
        RequestBuilder<?> builder = newRequest(1, registerUrl, callback);
        // mobile takes precedence: email is sent only when mobile is null, and neither is sent
        // when both are null.
        if (mobile != null) {
            builder.addParam("mobile", mobile);
        }else {
            if (email != null) {
                builder.addParam("email", email);
            }
        }
        // password and the caller's code are always sent, with the code under the name token.
        builder.addParam("password", password);
        builder.addParam("token", code);
        return builder.setParser(new SingleAccountParser(this));
    }

    private RequestBuilder<?> submitLogin(String accountid, String password, ResponseCallback<Account> callback) {
        RequestBuilder<?> builder = newRequest(1, loginUrl, callback);
        // account is left out when null; password is always sent, and client is fixed to "mobile".
        if (accountid != null) {
            builder.addParam("account", accountid);
        }
        builder.addParam("password", password);

        builder.addParam("client", "mobile");
        return builder.setParser(new SingleAccountFromObjectParser(this));
    }

    public RequestBuilder<?> getMineAccountPage(int type, int index, int count, ResponseCallback<AccountPageModel> callback) {
        RequestBuilder<?> builder = newRequest(0, mineUrl, callback);
        // type is sent under the name userinfo; page and count are sent only when positive, so
        // index 0 asks for no specific page.
        builder.addParam("userinfo", type);
        if (index > 0) {
            builder.addParam("page", index);
        }
        if (count > 0) {
            builder.addParam("count", count);
        }
        return builder.setParser(new AccountPageParser(this));
    }

    public RequestBuilder<?> getUserPage(long id, int type, int index, int count, ResponseCallback<AccountPageModel> callback) {
        // Takes the same parameters as getMineAccountPage, but for the user id in the path (15
        // gives baseUrl + "/users/15") and parses with AccountPageModelParser.
        RequestBuilder<?> builder = newRequest(0, usersUrl + "/" + id, callback);
        builder.addParam("userinfo", type);
        if (index > 0) {
            builder.addParam("page", index);
        }
        if (count > 0) {
            builder.addParam("count", count);
        }
        return builder.setParser(new AccountPageModelParser(this));

    }

    public RequestBuilder<?> getUserCenter(long userId, ResponseCallback<Account> callback) {
        // The id is appended to the center path, so 15 gives baseUrl + "/users/center/15".
        RequestBuilder<?> builder = newRequest(0,
                centerUrl + '/' + String.valueOf(userId), callback);
        return builder.setParser(new AccountParser(this));
    }

    public RequestBuilder<?> getFavorites(final ResponseCallback<List<Classes>> callback){
        RequestBuilder<?> builder = newRequest(0, favoriteListUrl, callback);
        return builder.setParser(new ClassesListParser3(this));
    }

    public RequestBuilder<?> verifyRegisterCode(RegisterVerify verify,
            ResponseCallback<JsonObject> callback) {
        // Sends the phone, the token held before verification and the entered code.
        // verifyResetCode sends the same three values to a different URL with a different parser.
        RequestBuilder<?> builder = newRequest(1, registerCodeValidateUrl, callback);
        builder.addParam("mobile", verify.getPhone());
        builder.addParam("token", verify.getTokenBeforeVerify());
        builder.addParam("code", verify.getVerify());
        return builder.setParser(new JsonObjectParser2(this));
    }

    public RequestBuilder<?> updateAccount(Account user, final ResponseCallback<Void> callback) {
        // Sends the whole profile in one request, whereas the other usersUrl updates each send a
        // single field.
        RequestBuilder<?> builder = newRequest(2, usersUrl, callback);
        builder.addParam("nickname", user.getName());
        builder.addParam("signature", user.getSignature());
        List<String> ids = new ArrayList<String>();
        // getCategories must not return null, or the for-each throws. An empty list still adds the
        // categories parameter.
        for (Categorie category : user.getCategories()) {
            ids.add(String.valueOf(category.getId()));
        }
        // Category ids are joined with commas, so ids 3 and 8 become "3,8".
        builder.addParam("categories", StringUtils.join(ids, ","));
        builder.addParam("birthday", user.getBirthday());
        builder.addParam("gender", user.getGender());
        return builder.setParser(null);
    }

    /**
     * 注册验证码提交
     */
    public RequestBuilder<?> sendRegisterCode(String mobile, ResponseCallback<JsonObject> callback) {
        RequestBuilder<?> builder = newRequest(1, registerCodeSmsUrl, callback);
        builder.addParam("mobile", mobile);
        return builder.setParser(new JsonObjectParser(this));
    }

    public RequestBuilder<?> login(String mobile, String password, ResponseCallback<Account> callback) {
        // The mobile number is passed as the account identifier, so it is sent under the name
        // account.
        return submitLogin(mobile, password, callback);
    }

    public RequestBuilder<?> resetPassword(String mobile, String token,
            String newPassword, final ResponseCallback<Void> callback) {
        // Last step of the reset flow. token is the value that verifyResetCode's response carries,
        // and it is sent with the mobile and the new password.
        RequestBuilder<?> builder = newRequest(1, resetPasswordUrl, callback);
        builder.addParam("mobile", mobile);
        builder.addParam("token", token);
        builder.addParam("password", newPassword);
        return builder.setParser(null);
    }

    public RequestBuilder<?> follow(long userId, ResponseCallback<Void> callback) {
        RequestBuilder<?> builder = newRequest(1, followsUrl, callback);
        builder.addParam("userid", userId);
        return builder.setParser(null);
    }

    /**
     * 重置密码的模式，先调用该接口等得到token重置密码的接口进行密码重置
     */
    public RequestBuilder<?> verifyResetCode(RegisterVerify verify,
            ResponseCallback<JsonObject> callback) {
        RequestBuilder<?> builder = newRequest(1, resetPasswordCodeValidateUrl, callback);
        builder.addParam("mobile", verify.getPhone());
        builder.addParam("token", verify.getTokenBeforeVerify());
        builder.addParam("code", verify.getVerify());
        return builder.setParser(new JsonObjectParserTwo(this));
    }

    /**
     * 重置密码时候的短信验证码
     */
    public RequestBuilder<?> sendResetPasswordCode(String mobile, ResponseCallback<JsonObject> callback) {
        // First step of the reset flow; only the mobile is sent.
        RequestBuilder<?> builder = newRequest(1, resetPasswordCodeSmsUrl, callback);
        builder.addParam("mobile", mobile);
        return builder.setParser(new JsonObjectParserThree(this));
    }

    public RequestBuilder<?> sendBundleMobileCode(String mobile, String password, ResponseCallback<JsonObject> callback) {
        RequestBuilder<?> builder = newRequest(1, bundleMobileCodeSmsUrl, callback);
        // Unlike the other SMS code requests, this one also sends the account password.
        builder.addParam("mobile", mobile);
        builder.addParam("password", password);
        return builder.setParser(new JsonObjectParserFour(this));
    }

    public RequestBuilder<?> register(String mobile, String password,
            String code, final ResponseCallback<Account> callback) {
        // Passes null for email, so only the mobile branch of submitRegistration applies.
        return submitRegistration(mobile, null, password, code, callback);
    }

    public RequestBuilder<?> unfollow(long userId, final ResponseCallback<Void> callback) {
        // Uses the same URL and userid as follow; only the first newRequest argument differs, 3
        // instead of 1.
        RequestBuilder<?> builder = newRequest(3, followsUrl, callback);
        builder.addParam("userid", userId);
        return builder.setParser(null);
    }

    public RequestBuilder<?> updateAvatar(String avatar, ResponseCallback<Void> callback) {
        RequestBuilder<?> builder = newRequest(2, usersUrl, callback);
        builder.addParam("avatar", avatar);
        return builder.setParser(null);
    }

    public RequestBuilder<?> bindMobile(String mobile, String token,
            String code, ResponseCallback<JsonObject> callback) {
        RequestBuilder<?> builder = newRequest(1, bundleMobileUrl, callback);
        builder.addParam("mobile", mobile);
        builder.addParam("token", token);
        builder.addParam("code", code);
        return builder.setParser(null);
    }

    public RequestBuilder<?> getFollows(long userId, ResponseCallback<List<Account>> callback) {
        // Delegates with index and count 0, so neither page nor count is sent.
        return getFollows(userId, 0, 0, callback);
    }

    /**
     * One page of the users a user follows; page and count are only sent when positive, as in
     * getUserPage.
     */
    public RequestBuilder<?> getFollows(long userId, int index, int count, ResponseCallback<List<Account>> callback) {
        RequestBuilder<?> builder = newRequest(0,
                followedUrl + '/' + String.valueOf(userId), callback);
        if (index > 0) {
            builder.addParam("page", index);
        }
        if (count > 0) {
            builder.addParam("count", count);
        }
        // Parses with AccountListParser, whereas both getFollowers overloads use
        // PagedAccountListParser.
        return builder.setParser(new AccountListParser(this));
    }

    public RequestBuilder<?> updateNickname(String nickName, ResponseCallback<Void> callback) {
        RequestBuilder<?> builder = newRequest(2, usersUrl, callback);
        builder.addParam("nickname", nickName);
        return builder.setParser(null);
    }

    public RequestBuilder<?> changePassword(String oldPassword, String newPassword,
            String confirmPassword, ResponseCallback<JsonObject> callback) {
        RequestBuilder<?> builder = newRequest(1, changePasswordUrl, callback);
        // All three values are sent as given; nothing here compares the new password with its
        // confirmation.
        builder.addParam("password_old", oldPassword);
        builder.addParam("password", newPassword);
        builder.addParam("password_confirm", confirmPassword);
        return builder.setParser(new JsonObjectParserFive(this));
    }

    public RequestBuilder<?> getFollowers(long userId, ResponseCallback<List<Account>> callback) {
        // Builds the same request as the paged overload called with 0 and 0: no page and no count.
        RequestBuilder<?> builder = newRequest(0,
                followersUrl + '/' + String.valueOf(userId), callback);
        return builder.setParser(new PagedAccountListParser(this));
    }

    /**
     * One page of the followers; page and count are only sent when positive, like getUserPage.
     */
    public RequestBuilder<?> getFollowers(long userId, int index, int count, ResponseCallback<List<Account>> callback) {
        RequestBuilder<?> builder = newRequest(0,
                followersUrl + '/' + String.valueOf(userId), callback);
        if (index > 0) {
            builder.addParam("page", index);
        }
        if (count > 0) {
            builder.addParam("count", count);
        }
        return builder.setParser(new PagedAccountListParser(this));
    }

    public RequestBuilder<?> updateBackground(String fileName, ResponseCallback<Void> callback) {
        RequestBuilder<?> builder = newRequest(2, usersUrl, callback);
        builder.addParam("background", fileName);
        return builder.setParser(null);
    }

    public RequestBuilder<?> favorite(long classId, ResponseCallback<Void> callback) {
        // favorite and unfavorite share favoritesUrl and classesid and differ only in the first
        // newRequest argument: 1 here and 3 in unfavorite.
        RequestBuilder<?> builder = newRequest(1, favoritesUrl, callback);
        builder.addParam("classesid", classId);
        return builder.setParser(null);
    }

    public RequestBuilder<?> submitFeedback(String content, ResponseCallback<Void> callback) {
        RequestBuilder<?> builder = newRequest(1, feedbackUrl, callback);
        builder.addParam("content", content);
        // Attaches VoidParser, while the other Void calls in this class pass null.
        return builder.setParser(new VoidParser(this));
    }

    public RequestBuilder<?> unfavorite(long classId, ResponseCallback<Void> callback) {
        RequestBuilder<?> builder = newRequest(3, favoritesUrl, callback);
        builder.addParam("classesid", classId);
        return builder.setParser(null);
    }
}
