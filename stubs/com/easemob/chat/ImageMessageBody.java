// Stand-in for the Easemob chat SDK, which no registry serves: the body of an image message; the
// thumbnail is the image itself.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }

    @Override
    public String toString() {
        return "image:" + fileName;
    }
}
