package com.sydenia.warmup.model.pojo.learned;

import java.io.Serializable;

/**
 * The banner above the learned list: an image and the web page it opens.
 */
public class LearnedHead implements Serializable {

    private String image;
    /**
     * The key name as it stands; image is the picture shown above it.
     */
    private String web_view;

    public String getImage() {
        return image;
    }

    public String getWeb_view() {
        return web_view;
    }
}
