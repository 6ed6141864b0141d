/*
 * Turns the server's advice list into BudgetAdviceDb rows and inserts them all with one call to
 * the advice DAO; TaskService runs it on its worker thread.
 */
package com.selravo.wjz.common.task;

import com.selravo.wjz.db.dao.AppConfigHolder;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.model.api.response.RespBudgetAdviceList.RespBudgetAdvice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Budget advices fetched at startup, handed to TaskService, which stores them for the home advice
 * row (open, per sheet).
 */
public class BudgetAdviceData implements Serializable {

    private final List<RespBudgetAdvice> advices;

    public BudgetAdviceData(List<RespBudgetAdvice> advices) {
        this.advices = advices;
    }

    public void run() {
        // A null list stores nothing; an empty list still reaches insert, with no rows.
        if (advices == null) {
            return;
        }
        List<BudgetAdviceDb> rows = new ArrayList<>();
        for (RespBudgetAdvice advice : advices) {
            // Only these five fields are copied from each response entry onto its new row.
            BudgetAdviceDb row = new BudgetAdviceDb();
            row.setAdvice_id(advice.getId());
            row.setUser_sheet_id(advice.getUser_sheet_id());
            row.setAdvice_content(advice.getAdvice_content());
            row.setImg_url(advice.getImg_url());
            row.setNav_url(advice.getNav_url());
            rows.add(row);
        }
        AppConfigHolder.getAdviceDao().insert(rows);
    }
}
