package com.selravo.wjz.picker.bean;

/**
 * One cell of a photo grid: the picture to show and its view type (a PhotoType value).
 */
public interface IViewItem {

    String getImageUrl();

    int getItemType();
}
