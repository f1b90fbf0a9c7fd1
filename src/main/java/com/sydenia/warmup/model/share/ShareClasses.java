/*
 * Holds the id, title, intro and image URLs of one class to be shared. All four values are set
 * through the constructor and can be replaced through the setters.
 */
package com.sydenia.warmup.model.share;

public class ShareClasses {

    private long id;
    private String intro;
    private String title;
    private String[] image_urls;

    /**
     * The parameter order (id, image_urls, intro, title) differs from the field order, so callers
     * must pass the arguments by position with care. The array is stored as given, not copied.
     */
    public ShareClasses(long id, String[] image_urls, String intro, String title) {
        this.id = id;
        this.image_urls = image_urls;
        this.intro = intro;
        this.title = title;
    }


    public long getId() {
        return id;
    }

    public String[] getImage_urls() {
        return image_urls;
    }

    public String getIntro() {
        return intro;
    }

    public String getTitle() {
        return title;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setImage_urls(String[] image_urls) {
        this.image_urls = image_urls;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
