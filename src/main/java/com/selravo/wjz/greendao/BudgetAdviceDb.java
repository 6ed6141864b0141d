package com.selravo.wjz.greendao;

import java.io.Serializable;

/**
 * A budget advice of one sheet, as stored in the table budget_advice: the text, picture and link
 * of the advice row shown at the top of the bill list.
 */
public class BudgetAdviceDb implements Serializable {

    private Long id;
    private Long advice_id;
    private String user_sheet_id;
    private String advice_content;
    private String img_url;
    private String nav_url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAdvice_id() {
        return advice_id;
    }

    public void setAdvice_id(Long advice_id) {
        this.advice_id = advice_id;
    }

    public String getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(String user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public String getAdvice_content() {
        return advice_content;
    }

    public void setAdvice_content(String advice_content) {
        this.advice_content = advice_content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getNav_url() {
        return nav_url;
    }

    public void setNav_url(String nav_url) {
        this.nav_url = nav_url;
    }
}
