package com.selravo.wjz.db.dao;

import com.selravo.wjz.db.DbOpenHelper;

/**
 * Entry to the DAOs of the app's settings data kept in the local database.
 */
public final class AppConfigHolder {

    private static final AppConfigHolder INSTANCE = new AppConfigHolder();
    private static final BudgetAdviceDao ADVICE_DAO = new BudgetAdviceDao();

    private AppConfigHolder() {
    }

    public static AppConfigHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the settings data ready before it is written: opens the local database, creating it
     * on first use. Call it off the main thread.
     *
     * @return whether the database is open
     */
    public boolean syncConfig() {
        return DbOpenHelper.getInstance().getWritableDatabase().isOpen();
    }

    /** The budget advices of the sheets. */
    public static BudgetAdviceDao getAdviceDao() {
        return ADVICE_DAO;
    }
}
