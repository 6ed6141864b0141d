/*
 * Plain data holder for one sheet row, with a getter and setter per column and no checks or
 * defaults.
 */
package com.selravo.wjz.greendao;

/**
 * A sheet (account book), as stored in the table user_sheet: its owner, name, template and base
 * currency.
 */
public class UserSheetDb {

    /**
     * Ids are boxed Long, so each stays null until set, and unboxing an unset one into a long
     * throws a NullPointerException.
     */
    private Long id;
    private Long uid;
    private String name;
    private Long sheet_templete_id;
    /**
     * Stored and returned as given, with no format check.
     */
    private String currency;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSheet_templete_id() {
        return sheet_templete_id;
    }

    public void setSheet_templete_id(Long sheet_templete_id) {
        this.sheet_templete_id = sheet_templete_id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
