/*
 * Loads the stored advices for a selected id and passes them to an AdvicesCallback. When the app
 * is initialised, the query runs in an AsyncTask off the main thread and the list is delivered in
 * onPostExecute on the main thread. Otherwise no query is made: AdviceManager is stopped and the
 * callback is told there are no advices.
 */
package com.selravo.wjz.home.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.selravo.wjz.db.service.AppConfigHolder;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.card.contract.AdvicesLoadContract;
import com.selravo.wjz.logic.AdviceManager;
import com.selravo.wjz.utils.AppInitializer;

import java.util.List;

public class AdvicesLoadPresenter implements AdvicesLoadContract.IdSelectCallback {
    private AdvicesLoadContract.AdvicesCallback callback;
    private Context context;

    public AdvicesLoadPresenter(Context context, AdvicesLoadContract.AdvicesCallback advicesCallback) {
        this.callback = advicesCallback;
        this.context = context;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onIdSelected(final long id) {
        if(AppInitializer.isInitialized()) {
            AsyncTask<Void, Void, List<BudgetAdviceDb>> adviceTask = new AsyncTask<Void, Void, List<BudgetAdviceDb>>() {
                @Override
                protected List<BudgetAdviceDb> doInBackground(Void... voids) {
                    return queryAdvices(voids);
                }

                @Override
                protected void onPostExecute(List<BudgetAdviceDb> budgetAdviceDbs) {
                    deliverAdvices(budgetAdviceDbs);
                }

                protected List<BudgetAdviceDb> queryAdvices(Void... voids) {
                    // The id goes to the advice DAO as its decimal string, so 42 becomes "42".
                    return AppConfigHolder.getAdviceDao().queryAdvices(String.valueOf(id));
                }

                protected void deliverAdvices(List<BudgetAdviceDb> adviceDbs) {
                    // The list is forwarded exactly as the DAO returned it, with no null or empty
                    // check here.
                    callback.onAdvicesLoaded(adviceDbs);
                }
            };
            adviceTask.execute();
        }else{
            AdviceManager.getInstance().stop();
            callback.onAdvicesEmpty();
        }
    }
}
