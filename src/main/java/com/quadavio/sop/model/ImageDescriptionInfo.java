/*
 * A serializable bean of three strings with plain accessors and no checks. All three start null,
 * so imgId has no value until a caller sets it.
 */
package com.quadavio.sop.model;

import java.io.Serializable;

/**
 * A goods photo: local path or URL (imgurl), its text, and the uploaded file name (imgId).
 */
public class ImageDescriptionInfo implements Serializable {
    private String imgurl;
    private String description;
    private String imgId;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
