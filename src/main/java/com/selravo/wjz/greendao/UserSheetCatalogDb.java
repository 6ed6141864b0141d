package com.selravo.wjz.greendao;

/**
 * A bill category of a sheet, as stored in the table user_sheet_catalog: its name, icon code and
 * direction (0 expense, 1 income).
 */
public class UserSheetCatalogDb {

    private Long id;
    private Long user_sheet_id;
    private String name;
    private String icon_code;
    private Integer direction;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(Long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }
}
