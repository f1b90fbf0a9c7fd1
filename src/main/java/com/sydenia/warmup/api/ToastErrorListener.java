/*
 * A RequestListener for an ApiBase. Before a request is sent, it adds the signed-in account's
 * token headers. When a request fails, it turns the error kind into a short centered toast, logs
 * parse and API errors, and for two API error codes sends the login-expire broadcast.
 */
package com.sydenia.warmup.api;

import android.view.Gravity;
import android.widget.Toast;

import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiException;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.RequestListener;

class ToastErrorListener extends RequestListener {

    /**
     * Made on the first failure and reused after that, so each later failure replaces the text of
     * one toast.
     */
    private Toast toast;
    final ApiBase api;

    ToastErrorListener(ApiBase api) {
        this.api = api;
    }

    @Override
    public void onBeforeRequest(RequestBuilder<?> request) {
            Account user = AppManager.getInstance().getAccount();
            // With no account signed in, neither header is added.
            if (user != null) {
                String token = user.getToken();
                request.addHeader("XACCESSTOKEN", token);
                request.addHeader("XCLIENT", "mobile");
            }
    }

    @Override
    public void onRequestFailed(RequestBuilder<?> request, ApiResponse<?> response) {
        if (toast == null) {
            toast = Toast.makeText(api.getContext(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // msg stays null for parse errors, API errors and any other kind, so those cases show no
        // toast.
        String msg = null;
        if (response.isNoConnection()) {
            msg = "网络未连接,请检查网络";
        } else if (response.isTimeout()) {
            msg = "网络不给力,请重试";
        } else if (response.isServerError()) {
            msg = "服务器繁忙,请稍后再试";
        } else if (response.isParseError()) {
            Logger.debug("BaseServerApi",
                         "返回数据解析错误:" + response.getErrorMessage());
        } else if (response.isApiError()) {
            ApiException apiException = response.getError();
            int errorCode = apiException.getCode();
            Logger.debug("BaseServerApi", "errorCode:" + errorCode);
            // Codes 10003 and 10004 both send the login-expire broadcast; every other code is only
            // logged.
            switch (errorCode) {
                case 10003:
                    ActivityIntents.sendLoginExpireBroadcast(api.getContext());
                    break;
                case 10004:
                    ActivityIntents.sendLoginExpireBroadcast(api.getContext());
                    break;
                default:
                    break;
            }
        }
        // The empty check skips the toast whenever no branch set a message.
        if (!StringUtils.isEmpty(msg)) {
            toast.setText(msg);
            toast.show();
        }
    }
}
