/*
 * Holds a title, an optional subtitle and two visibility flags for one section header row.
 */
package com.selravo.wjz.shoplist.data;


/**
 * A section title of the list.
 */
public class ShopListHeadItem {

    private String title;
    private String subTitle;
    /**
     * Both flags default to false, so a new header shows neither the subtitle nor the arrow until
     * they are set.
     */
    private boolean subTitleVisible;
    private boolean arrowVisible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isSubTitleVisible() {
        return subTitleVisible;
    }

    public void setSubTitleVisible(boolean subTitleVisible) {
        this.subTitleVisible = subTitleVisible;
    }

    public boolean isArrowVisible() {
        return arrowVisible;
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }


}
