package com.selravo.wjz.mvp.model;

import android.app.Activity;

import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.api.response.RespMonthStatClass;
import com.selravo.wjz.model.view.ChartEntry;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.utils.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of the home bill list: the loaded bills grouped by day (newest day first, newest bill
 * first), loaded a page of days at a time, the chart data and the month stats.
 */
public class HomeModel implements BaseHomeModel {

    private static final int PAGE_SIZE = 20;

    private final Activity activity;
    private final LinkedHashMap<SectionUserBill, List<UserBill>> bills = new LinkedHashMap<>();
    private final LinkedHashMap<String, RespMonthStatClass> monthStats = new LinkedHashMap<>();
    private List<ChartEntry> incomePieData = new ArrayList<>();
    private List<ChartEntry> expensePieData = new ArrayList<>();
    private List<ChartEntry> incomeLineData = new ArrayList<>();
    private List<ChartEntry> expenseLineData = new ArrayList<>();
    private String keyword;
    /**
     * A new search (setKeyword) loads from the first day again until its first page is set.
     */
    private boolean restart;
    private long sheetId;
    private long sheetChildId;

    public HomeModel(Activity activity) {
        this.activity = activity;
    }

    public List<ChartEntry> getIncomePieData() {
        return incomePieData;
    }

    public void setIncomePieData(List<ChartEntry> incomePieData) {
        this.incomePieData = incomePieData;
    }

    public List<ChartEntry> getExpensePieData() {
        return expensePieData;
    }

    public void setExpensePieData(List<ChartEntry> expensePieData) {
        this.expensePieData = expensePieData;
    }

    public List<ChartEntry> getIncomeLineData() {
        return incomeLineData;
    }

    public void setIncomeLineData(List<ChartEntry> incomeLineData) {
        this.incomeLineData = incomeLineData;
    }

    public List<ChartEntry> getExpenseLineData() {
        return expenseLineData;
    }

    public void setExpenseLineData(List<ChartEntry> expenseLineData) {
        this.expenseLineData = expenseLineData;
    }

    /**
     * Days per page.
     */
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Days loaded so far, where the next page starts; 0 while a new search loads its first page.
     */
    public int getPageOffset() {
        return restart ? 0 : bills.size();
    }

    public synchronized LinkedHashMap<SectionUserBill, List<UserBill>> getBills() {
        return bills;
    }

    /**
     * The first page: what was loaded before is dropped.
     */
    public synchronized void setBills(LinkedHashMap<SectionUserBill, List<UserBill>> groups) {
        bills.clear();
        bills.putAll(groups);
        restart = false;
    }

    public synchronized void appendBills(LinkedHashMap<SectionUserBill, List<UserBill>> groups) {
        bills.putAll(groups);
    }

    /**
     * Starts a new search for this text (null for none): the next load is the first page.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        restart = true;
    }

    /**
     * The sheet (and sheet child) the loaded bills belong to.
     */
    public void updateSheet(long sheetId, long sheetChildId) {
        this.sheetId = sheetId;
        this.sheetChildId = sheetChildId;
    }

    public void putMonthStat(RespMonthStatClass stat) {
        if (stat != null) {
            monthStats.put(stat.getMonth(), stat);
        }
    }

    /**
     * Puts a new bill under its day, creating the day's section in date order when it has none.
     */
    public synchronized void addBill(UserBill bill) {
        String day = DateUtils.format(bill.getCash_time(), "yyyyMMdd");
        for (Map.Entry<SectionUserBill, List<UserBill>> group : bills.entrySet()) {
            if (day.equals(group.getKey().getClientSelfUserDate())) {
                insertByTime(group.getValue(), bill);
                return;
            }
        }
        List<UserBill> dayBills = new ArrayList<>();
        dayBills.add(bill);
        SectionUserBill section = new SectionUserBill(day, sheetId, dayBills);
        LinkedHashMap<SectionUserBill, List<UserBill>> ordered = new LinkedHashMap<>();
        boolean placed = false;
        for (Map.Entry<SectionUserBill, List<UserBill>> group : bills.entrySet()) {
            if (!placed && group.getKey().getClientSelfUserDate().compareTo(day) < 0) {
                ordered.put(section, dayBills);
                placed = true;
            }
            ordered.put(group.getKey(), group.getValue());
        }
        if (!placed) {
            ordered.put(section, dayBills);
        }
        bills.clear();
        bills.putAll(ordered);
    }

    /**
     * Replaces the bill of the same id; returns the bill it replaced, or null when the list does
     * not hold it.
     */
    public synchronized UserBill updateBill(UserBill bill) {
        UserBill old = removeBill(bill.getId());
        if (old != null) {
            addBill(bill);
        }
        return old;
    }

    /**
     * Takes the bill of this id off the list, and its day's section when that is left empty.
     */
    public synchronized UserBill removeBill(Long id) {
        Iterator<Map.Entry<SectionUserBill, List<UserBill>>> groups = bills.entrySet().iterator();
        while (groups.hasNext()) {
            List<UserBill> dayBills = groups.next().getValue();
            for (Iterator<UserBill> it = dayBills.iterator(); it.hasNext(); ) {
                UserBill bill = it.next();
                if (bill.getId() != null && bill.getId().equals(id)) {
                    it.remove();
                    if (dayBills.isEmpty()) {
                        groups.remove();
                    }
                    return bill;
                }
            }
        }
        return null;
    }

    public synchronized void clearExampleBills() {
        Iterator<Map.Entry<SectionUserBill, List<UserBill>>> groups = bills.entrySet().iterator();
        while (groups.hasNext()) {
            List<UserBill> dayBills = groups.next().getValue();
            for (Iterator<UserBill> it = dayBills.iterator(); it.hasNext(); ) {
                if (it.next().isExample()) {
                    it.remove();
                }
            }
            if (dayBills.isEmpty()) {
                groups.remove();
            }
        }
    }

    private static void insertByTime(List<UserBill> dayBills, UserBill bill) {
        int at = 0;
        while (at < dayBills.size() && dayBills.get(at).getCash_time() >= bill.getCash_time()) {
            at++;
        }
        dayBills.add(at, bill);
    }
}
