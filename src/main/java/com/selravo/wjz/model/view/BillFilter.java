package com.selravo.wjz.model.view;

import java.io.Serializable;

/**
 * What a bill search asks for, for BudgetManager.queryBillsByFilter: a keyword (matched in the
 * bill's text, remark and category name), a time range, a direction and a category, within the
 * current sheet or one of its children. Unset parts do not narrow the search.
 */
public class BillFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Any direction. */
    public static final int DIRECTION_ALL = -1;

    /** Text to look for; null or empty for any. */
    private String keyword;
    /** First millisecond, inclusive; 0 for no lower bound. */
    private long startTime;
    /** Last millisecond, inclusive; 0 for no upper bound. */
    private long endTime;
    /** 0 expense, 1 income, {@link #DIRECTION_ALL} for both. */
    private int direction = DIRECTION_ALL;
    /** Category id; 0 for any. */
    private long catelogId;
    /** Sheet child id; 0 for the whole current sheet. */
    private long childId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public long getCatelogId() {
        return catelogId;
    }

    public void setCatelogId(long catelogId) {
        this.catelogId = catelogId;
    }

    public long getChildId() {
        return childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }
}
