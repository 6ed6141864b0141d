package com.selravo.wjz.picker.bean;

import com.selravo.wjz.picker.PhotoType;

/**
 * A photo cell made from one entry of a bill's pic field. The url is kept as given: a server
 * path, a full http(s) address or a file:// address.
 */
public class PhotoEntity implements IViewItem {

    private String url;

    public PhotoEntity(String url) {
        this.url = url;
    }

    @Override
    public String getImageUrl() {
        return url;
    }

    @Override
    public int getItemType() {
        return PhotoType.ITEM_PHOTO.getValue();
    }
}
