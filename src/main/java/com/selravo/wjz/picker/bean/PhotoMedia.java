package com.selravo.wjz.picker.bean;

import java.io.Serializable;

/**
 * A photo handed to the preview screen: a local file path when the picture is on the device,
 * and the address it was listed under.
 */
public class PhotoMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String imageUrl;

    public PhotoMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
