package com.selravo.wjz.greendao;

/**
 * A sheet template, as stored in the table sheet_templete: the kind of a sheet (1 is the plain
 * daily sheet) and its bill_field settings as JSON (read as model.logic.BillField).
 */
public class SheetTempleteDb {

    private Long id;
    private String name;
    private String bill_field;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBill_field() {
        return bill_field;
    }

    public void setBill_field(String bill_field) {
        this.bill_field = bill_field;
    }
}
