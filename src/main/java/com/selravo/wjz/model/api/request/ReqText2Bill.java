package com.selravo.wjz.model.api.request;

/**
 * Turns a text such as "name price" into a bill (POST bill/text2bill); way tells where the text
 * came from (2: the wish list).
 */
public class ReqText2Bill {

    private long user_sheet_id;
    private String content;
    private int way;

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }
}
