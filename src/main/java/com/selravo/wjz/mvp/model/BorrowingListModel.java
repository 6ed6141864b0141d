package com.selravo.wjz.mvp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the borrowing page: the sheet's borrowing records (and a placeholder row the
 * presenter may put at the head). The list adapter holds this same list object, so setBills
 * refills it in place.
 */
public class BorrowingListModel implements BaseHomeModel {

    private final List<Object> bills = new ArrayList<>();

    public synchronized List<Object> getBills() {
        return bills;
    }

    public synchronized void setBills(List<?> records) {
        bills.clear();
        bills.addAll(records);
    }

    public synchronized void removeBill(Object record) {
        bills.remove(record);
    }
}
