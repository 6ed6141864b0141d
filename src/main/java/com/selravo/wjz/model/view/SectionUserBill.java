package com.selravo.wjz.model.view;

import android.content.Context;

import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.MoneyFormatUtils;

import java.util.Calendar;
import java.util.List;

/**
 * The header row of one day in a bill list. It keys the day's bills in the map that
 * BudgetManager.queryBills returns and keeps that same list, so its cost/income summary follows
 * the bills added to or removed from the day. Two sections are equal when they are of the same
 * day and sheet.
 */
public class SectionUserBill {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Whether the day's bills are shown under the header. */
    public boolean isExpanded = true;

    /** The day, "yyyyMMdd". */
    private final String clientSelfUserDate;
    private final long userSheetId;
    private final List<UserBill> bills;

    /**
     * @param clientSelfUserDate the day, "yyyyMMdd"
     * @param userSheetId        the sheet of the bills
     * @param bills              the day's bills (kept, not copied); null for a key used only to look up
     */
    public SectionUserBill(String clientSelfUserDate, long userSheetId, List<UserBill> bills) {
        this.clientSelfUserDate = clientSelfUserDate;
        this.userSheetId = userSheetId;
        this.bills = bills;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    /** The day, "yyyyMMdd". */
    public String getClientSelfUserDate() {
        return clientSelfUserDate;
    }

    /**
     * The day and weekday, e.g. "12月17日 星期四"; a day of another year also shows the year, e.g.
     * "2019年12月17日 星期二".
     */
    public String getOnlyShowYearMonthDayAndBottomWeek(Context context) {
        long millis = DateUtils.parse(clientSelfUserDate, "yyyyMMdd");
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String pattern = day.get(Calendar.YEAR) == thisYear ? "M月d日" : "yyyy年M月d日";
        return DateUtils.format(millis, pattern) + " " + WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The day's totals, e.g. "支出:¥12.50 收入:¥0.00". A reimbursed expense is not counted as cost.
     */
    public String getCostAndIncomeForSearchResult(Context context, String currencySymbol) {
        String symbol = currencySymbol == null ? "" : currencySymbol;
        double cost = 0;
        double income = 0;
        if (bills != null) {
            for (UserBill bill : bills) {
                if (bill == null || bill.getDirection() == null || bill.getCash() == null) {
                    continue;
                }
                if (bill.getDirection() == 1) {
                    income += bill.getCash();
                } else if (bill.getDirection() == 0 && !isReimbursed(bill)) {
                    cost += bill.getCash();
                }
            }
        }
        return "支出:" + symbol + MoneyFormatUtils.format(MoneyFormatUtils.round(cost))
                + " 收入:" + symbol + MoneyFormatUtils.format(MoneyFormatUtils.round(income));
    }

    private static boolean isReimbursed(UserBill bill) {
        return bill.getBaoxiao_allow() != null && bill.getBaoxiao_allow() == 1
                && bill.getBaoxiao_had() != null && bill.getBaoxiao_had() == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SectionUserBill)) {
            return false;
        }
        SectionUserBill other = (SectionUserBill) o;
        return userSheetId == other.userSheetId
                && (clientSelfUserDate == null ? other.clientSelfUserDate == null : clientSelfUserDate.equals(other.clientSelfUserDate));
    }

    @Override
    public int hashCode() {
        int result = clientSelfUserDate == null ? 0 : clientSelfUserDate.hashCode();
        return 31 * result + (int) (userSheetId ^ (userSheetId >>> 32));
    }
}
