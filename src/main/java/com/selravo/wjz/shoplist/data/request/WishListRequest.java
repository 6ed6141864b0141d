package com.selravo.wjz.shoplist.data.request;


/**
 * One page of the wish list: the items after lastIndex (0 for the first page); targetId names an
 * item whose position the caller wants to find.
 */
public class WishListRequest {

    private long lastIndex;
    private int pageSize;
    private long userSheetId;
    private long targetId;

    public long getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getUserSheetId() {
        return userSheetId;
    }

    public void setUserSheetId(long userSheetId) {
        this.userSheetId = userSheetId;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public boolean isFirstPage() {
        return lastIndex == 0;
    }

}
