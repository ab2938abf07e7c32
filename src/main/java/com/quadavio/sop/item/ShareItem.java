/*
 * Plain bean of three strings, each null until set; nothing here checks that any of them is
 * filled.
 */
package com.quadavio.sop.item;

/**
 * What a share shows: title, text and picture.
 */
public class ShareItem {
    private String title;
    private String content;
    /**
     * An address held as text; it is not fetched or checked here.
     */
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
