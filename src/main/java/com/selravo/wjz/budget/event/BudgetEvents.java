package com.selravo.wjz.budget.event;

/**
 * Payloads of the budget bus event (type 1).
 */
public class BudgetEvents {

    /**
     * A month's budget was set: the month key (yyyyMM), the amount and its status (1 checked).
     */
    public static class BudgetChange {
        private final String month;
        private final double budget;
        private final int status;

        public BudgetChange(String month, double budget, int status) {
            this.month = month;
            this.budget = budget;
            this.status = status;
        }

        public String getMonth() {
            return month;
        }

        public double getBudget() {
            return budget;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * A budget was saved: pages that show the month's budget load it again.
     */
    public static class BudgetUpdate {
    }
}
