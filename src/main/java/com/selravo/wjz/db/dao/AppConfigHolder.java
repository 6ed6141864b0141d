package com.selravo.wjz.db.dao;

/**
 * Entry to the DAOs of the app's settings data kept in the local database.
 */
public final class AppConfigHolder {

    private static final BudgetAdviceDao ADVICE_DAO = new BudgetAdviceDao();

    private AppConfigHolder() {
    }

    /** The budget advices of the sheets. */
    public static BudgetAdviceDao getAdviceDao() {
        return ADVICE_DAO;
    }
}
