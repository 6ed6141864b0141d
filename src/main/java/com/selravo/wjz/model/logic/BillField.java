package com.selravo.wjz.model.logic;

/**
 * The bill settings of a sheet template, read with Gson from SheetTempleteDb.bill_field (JSON such
 * as {"bill2text":1}). bill2text 1 turns on the tips after every tenth bill; it is 1 when the key
 * is missing.
 */
public class BillField {

    private int bill2text = 1;

    public int getBill2text() {
        return bill2text;
    }
}
