/*
 * Builds the order and wallet-bill requests. Each method gets a builder from the inherited
 * newRequest, adds its query or body params, and calls execute with a parser that turns the
 * response JSON into the model type its callback expects. Ids and type strings go straight onto
 * the end of the URL constants. Every method returns the RequestBuilder that execute hands back.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.android.volley.Request;
import com.sydenia.warmup.model.pojo.user.UserTransfer;
import com.sydenia.warmup.model.user.TransferBillDetail;
import com.sydenia.warmup.model.user.UserBill;
import com.sydenia.warmup.model.user.UserBillDetail;
import com.sydenia.warmup.model.user.WalletBillClasses;
import com.sydenia.warmup.model.user.WalletBillClassesDetail;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

public class OrderApi2 extends ApiBase {

    public static final String INCOME_LIST_URL = baseUrl + "/order/incomelist";
    /**
     * The trailing slash lets callers append an id directly; for example, id 42 gives baseUrl +
     * "/order/income/42".
     */
    public static final String INCOME_DETAIL_URL = baseUrl + "/order/income/";
    public static final String TRANSFER_CLASSES_URL = baseUrl + "/order/transferclasses/";
    public static final String ORDER_URL = baseUrl + "/order";
    public static final String TRANSFER_USER_URL = baseUrl + "/order/transferuser/";

    public OrderApi2(Context context) {
        super(context);
    }


    /**
     * Fetches the paged income list; WalletBillClassesParser turns the data into a
     * List<WalletBillClasses> for the callback.
     */
    public RequestBuilder<?> getWalletBillClasses(int page, int count,
            ResponseCallback<List<WalletBillClasses>> callback)
    {
        RequestBuilder<List<WalletBillClasses>> request =
                newRequest(Request.Method.GET, INCOME_LIST_URL, callback);
        request.addParam("page", page);
        return request.execute(new WalletBillClassesParser(this));
    }

    /**
     * The id goes into the path after TRANSFER_CLASSES_URL, while type, page and count go in as
     * params; TransferBillParser builds a single TransferBillDetail.
     */
    public RequestBuilder<?> getTransferBillDetail(long id, int type, int page, int count,
            ResponseCallback<TransferBillDetail> callback)
    {
        RequestBuilder<TransferBillDetail>
                request = newRequest(Request.Method.GET, TRANSFER_CLASSES_URL + id, callback);
        request.addParam("type", type);
        request.addParam("page", page);
        request.addParam("count",count);
        return request.execute(new TransferBillParser(this));
    }

    public RequestBuilder<?> getWalletBillClassesDetail(long id, int page, int count,
            ResponseCallback<List<WalletBillClassesDetail>> callback)
    {
        RequestBuilder<List<WalletBillClassesDetail>> request =
                newRequest(Request.Method.GET, INCOME_DETAIL_URL + id, callback);
        request.addParam("page", page);
        request.addParam("count",count);
        return request.execute(new WalletBillListParser(this));
    }

    /**
     * ORDER_URL has no trailing slash, so one is inserted; for example, orderId 7 gives baseUrl +
     * "/order/7".
     */
    public RequestBuilder<?> getUserBillDetail(long orderId, ResponseCallback<UserBillDetail> callback)
    {
        return newRequest(Request.Method.GET, ORDER_URL + "/" + orderId, callback)
                .execute(new UserBillParser(this));
    }

    /**
     * POSTs to /order/{id}/refund with the reason as a param; no parser is passed, which matches
     * the Void callback type.
     */
    public RequestBuilder<?> refundOrder(long orderId, String reason, ResponseCallback<Void> callback)
    {
        RequestBuilder<Void> request = newRequest(Request.Method.POST, ORDER_URL + "/" + orderId
                + "/refund", callback);
        request.addParam("reason", reason);
        return request.execute(null);
    }

    /**
     * The type string is appended as the last path segment, so it must already be a valid path
     * segment.
     */
    public RequestBuilder<?> getUserTransfer(String type, ResponseCallback<UserTransfer> callback) {
        return newRequest(Request.Method.GET, TRANSFER_USER_URL + type, callback)
                .execute(new UserTransferParser(this));
    }

    /**
     * Lists the user's orders by page and count on the bare ORDER_URL; UserBillListParser produces
     * a List<UserBill>.
     */
    public RequestBuilder<?> getUserBills(int page, int count, ResponseCallback<List<UserBill>> callback) {
        RequestBuilder<List<UserBill>> request = newRequest(Request.Method.GET, ORDER_URL, callback);
        request.addParam("page", page);
        request.addParam("count", count);
        return request.execute(new UserBillListParser(this));
    }

}
