// Stand-in for the Easemob chat SDK, which no registry serves: a body that carries a file (voice or
// image). The stand-in's chat server is in the process, so the file it "uploads" stays where it is:
// the remote url is the local file's file:// url, which HttpFileManager.downloadFile copies.
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    String localUrl;
    String remoteUrl;
    String fileName;

    FileMessageBody(File file) {
        localUrl = file.getAbsolutePath();
        remoteUrl = "file://" + localUrl;
        fileName = file.getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
