// Stand-in for the Easemob chat SDK, which no registry serves: the body of a message (text, voice or
// image; see the subclasses).
package com.easemob.chat;

public abstract class MessageBody {
}
