// Stand-in for the Easemob chat SDK, which no registry serves: group membership listener (the SDK's
// own spelling). The stand-in has no groups, so it never calls it.
package com.easemob.chat;

public abstract class GroupReomveListener {
    public abstract void onUserRemoved(String groupId, String groupName);

    public abstract void onGroupDestroy(String groupId, String groupName);
}
