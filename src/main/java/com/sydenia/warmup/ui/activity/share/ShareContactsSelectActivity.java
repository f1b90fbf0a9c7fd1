/*
 * Lets the user pick followers and send them a chat message sharing a class. The class fields come
 * from intent extras; followers load in pages of 15 through FirstPageCallback and
 * NextPageCallback, which write pageNo and the adapter. The share button sends one message per
 * selected id; ShareMessageCallback counts the successes in sentCount and closes the screen once
 * all of them have been sent.
 */
package com.sydenia.warmup.ui.activity.share;

import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ShareHelper;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.share.ShareClasses;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

/**
 * 选择联系人
 */
public class ShareContactsSelectActivity extends BaseActivity {
    private ShareHelper shareHelper;
    private UserApi accountApi;

    View shareButton;
    RefreshListView contactsList;
    ContactsAdapter contactsAdapter;
    CustomProgressDialog loadingDialog;

    private long classesId;
    private String classesTitle = "";
    private String classesHeadImg = "";
    private String classesInfo = "";

    /**
     * Number of the last page loaded with data; the load-more listener asks for pageNo + 1.
     */
    int pageNo = 1;
    /**
     * Sent as the page size; the page callbacks hard-code the same value, 15, so a change here
     * must be made there as well.
     */
    private final int pageSize = 15;

    private EMConversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to -1 when the extra is missing; the string extras become null in that case.
        classesId = getIntent().getLongExtra("param_classes_id", -1);
        classesTitle = getIntent().getStringExtra("param_classes_title");
        classesHeadImg = getIntent().getStringExtra("param_classes_head_img");
        classesInfo = getIntent().getStringExtra("param_classes_info");

        accountApi = new UserApi(this);
        shareHelper = new ShareHelper(this);

        getTopBar().setCenterTitle("我的好友");
        shareButton = getTopBar().addRightTextButton("分享", new ShareButtonClickListener(this));
        // Stays disabled until the item click listener sees a selection.
        shareButton.setEnabled(false);

        setContentView(R.layout.activity_share_contacts_select);

        contactsList = getView(R.id.classes_invite_list);
        // Pull-down triggers RefreshListener, which reloads from page 1.
        contactsList.setHeader(LoadViewFactory.createPullHeader(), new RefreshListener(this), true);
        contactsList.setFooter(LoadViewFactory.createMoreFooter(), new LoadMoreListener(this));

        contactsList.setOnItemClickListener(new ContactItemClickListener(this));
        contactsAdapter = new ContactsAdapter(this);
        contactsList.setAdapter(contactsAdapter);

        // Not cancelable, so the user cannot dismiss it while messages are being sent; only a send
        // error dismisses it.
        loadingDialog = CustomProgressDialog.create(this, "", "提交中...");
        loadingDialog.setCancelable(false);
    }

    /**
     * 加载联系人
     * @param page 页数
     */
    private void loadPage(final int page) {
        // When no user is logged in, nothing is requested and the list keeps its current rows.
        if (AppManager.getInstance().isLoggedIn()) {
            long userId = AppManager.getInstance().getAccount().getId();

            // The page number goes with the request and back to the callback, which stores it in
            // pageNo.
            accountApi.getFollowers(userId, page, pageSize, new NextPageCallback(this, page));
        }
    }

    // Lets the load-more listener reach the private page loader
    static void requestPage(ShareContactsSelectActivity activity, int page) {
        activity.loadPage(page);
    }

    /**
     * 从第一页开始加载联系人
     */
    final void loadFirstPage() {
        if (AppManager.getInstance().isLoggedIn()) {
            long userId = AppManager.getInstance().getAccount().getId();

            // Always asks for page 1; FirstPageCallback then resets pageNo.
            accountApi.getFollowers(userId, 1, pageSize, new FirstPageCallback(this));
        }
    }

    /**
     * 分享课程到联系人
     */
    final void shareToContacts() {
        // Showing only when hidden keeps a second tap from showing the dialog twice.
        if (! loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Cleared before sending so ShareMessageCallback counts only this round's successes.
        sentCount = 0;
        // Built once and serialized to JSON into the event attribute of every message.
        final ShareClasses shareClasses = new ShareClasses(classesId, new String[]{classesHeadImg},
                classesInfo, classesTitle);

        for (final long id : contactsAdapter.getSelectedIds()) {
            // Each recipient gets a message object of its own.
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setAttribute("event", new Gson().toJson(shareClasses));
            message.addBody(new TextMessageBody("分享课程:" + shareClasses.getTitle()));
            // The conversation is looked up by the contact's id as a string, the same string used
            // as the receiver.
            conversation = EMChatManager.getInstance().getConversation(String.valueOf(id));
            message.setReceipt(String.valueOf(id));
            // Added locally so the message also appears in the conversation with that contact.
            conversation.addMessage(message);

            EMChatManager.getInstance().sendMessage(message, new ShareMessageCallback(this));
        }
    }

    /**
     * Send callbacks count up to the number of selected ids; each share starts it again from 0.
     */
    int sentCount = 0;

}
