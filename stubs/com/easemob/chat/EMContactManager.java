// Stand-in for the Easemob chat SDK, which no registry serves: the logged-in user's blacklist, kept
// by the in-process chat (EMChatManager). Messages from a blacklisted user are not delivered; with
// "both", messages to that user fail too.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    /** The blacklisted user names, in the order they were added; empty when nobody is logged in. */
    public List<String> getBlackListUsernames() {
        EMChatManager chat = EMChatManager.getInstance();
        synchronized (chat) {
            String user = chat.getCurrentUser();
            if (user == null) {
                return new ArrayList<String>();
            }
            return new ArrayList<String>(chat.blacklistOf(user).keySet());
        }
    }

    public void addUserToBlackList(String userName, boolean both) throws EaseMobException {
        EMChatManager chat = EMChatManager.getInstance();
        synchronized (chat) {
            String user = currentUser(chat);
            if (userName == null || userName.length() == 0 || userName.equals(user)) {
                throw new EaseMobException("invalid user name: " + userName);
            }
            chat.blacklistOf(user).put(userName, both);
        }
    }

    public void deleteUserFromBlackList(String userName) throws EaseMobException {
        EMChatManager chat = EMChatManager.getInstance();
        synchronized (chat) {
            chat.blacklistOf(currentUser(chat)).remove(userName);
        }
    }

    private static String currentUser(EMChatManager chat) throws EaseMobException {
        String user = chat.getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }
}
