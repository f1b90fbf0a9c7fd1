// Stand-in for the Easemob chat SDK, which no registry serves: told when the chat connection comes
// up (a successful login) or goes down.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
