/*
 * Base presenter that loads the current sheet's budget advices from the local store and passes
 * them to the shared AdviceManager for display. It saves an advice back when it is closed, and
 * saves all of them when the run finishes. Subclasses override showBudgetAdvice and
 * onAdviceCleared to draw and remove the advice, and read adviceShowing to know whether one is on
 * screen. initAdvice starts the process, and bus event 316 runs it again.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.MigrationHelper;
import com.selravo.wjz.db.dao.AppConfigHolder;
import com.selravo.wjz.home.advice.AdviceActionListener;
import com.selravo.wjz.home.track.EventTracker;
import com.selravo.wjz.logic.AdviceManager;
import com.selravo.wjz.op.router.OperateRouter;
import com.selravo.wjz.ui.view.AutoViewPager;
import com.selravo.wjz.utils.AppInitializer;
import com.selravo.wjz.utils.UserSession;
import com.lanrovan.wjz.common.analytics.Analytics;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.mvp.BaseView;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.BaseHomeModel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BudgetAdvicePresenter<T extends BaseView,U extends BaseHomeModel> extends BasePresenter<T, U> implements
        AdviceActionListener {
    protected OperateRouter operateRouter;
    protected AutoViewPager viewPager;
    /**
     * Copy-on-write, so reading the list while a load clears and refills it does not throw.
     */
    private CopyOnWriteArrayList<BudgetAdviceDb> budgetAdvices =new CopyOnWriteArrayList<>();
    /**
     * Set in onShow and cleared after any save or a null load. Subclasses read it when they
     * rebuild their rows.
     */
    protected boolean adviceShowing =false;

    public BudgetAdvicePresenter(T view) {
        super(view);
    }

    /**
     * Until app initialisation is ready, this stops the manager and loads nothing. Once ready,
     * each call reloads the advices and builds a new router for the subclass's operate page and
     * sheet.
     */
    public void initAdvice() {
        if(AppInitializer.isReady()){
            loadAdviceFromLocal();
            operateRouter= new OperateRouter(getActivity());
            operateRouter.init(getOperatePage(),getSheetId());
        }else{
            AdviceManager.getInstance().stop();
        }
    }

    /**
     * Only event 316 is handled here. Subclasses call super so that it keeps working.
     */
    @Override
    public void onEventMainThread(BusEvent event) {
        switch (event.getType()){
            case 316:
                initAdvice();
                break;
        }
    }

    /**
     * Queries advices by the sheet id written as a string, on a background thread. A null result
     * stops the manager and clears the header. An empty list still goes through
     * setupAdviceListener.
     */
    @SuppressLint("StaticFieldLeak")
    protected void loadAdviceFromLocal(){
        new AsyncTask<Void,Void,List<BudgetAdviceDb>>(){

            @Override
            protected List<BudgetAdviceDb> doInBackground(Void... params) {
                Log.i(MigrationHelper.TAG,"==> start to loadBudgetAdviceFromLocal");
                List<BudgetAdviceDb> list=AppConfigHolder.getAdviceDao().queryBySheet(String.valueOf(getSheetId()));
                Log.i(MigrationHelper.TAG,"==> list result:"+list.size());
                return list;
            }

            @Override
            protected void onPostExecute(List<BudgetAdviceDb> budgetAdviceDbs) {
                onLoaded(budgetAdviceDbs);
            }

            protected void onLoaded( List<BudgetAdviceDb> list){
                if(list!=null){
                    budgetAdvices.clear();
                    budgetAdvices.addAll(list);
                    setupAdviceListener();
                }else{
                    AdviceManager.getInstance().stop();
                    onAdviceCleared();
                    adviceShowing =false;
                }
            }
        }.execute();
    }

    /**
     * Registers the callbacks that link the manager's display cycle to this presenter.
     */
    private void setupAdviceListener() {

        AdviceManager.getInstance().setAdvices(budgetAdvices);
        AdviceManager.getInstance().setCallback(new AdviceManager.AdviceCallback() {
            @Override
            public void onShow(BudgetAdviceDb advice) {
                // adviceShowing is set before showBudgetAdvice, so a subclass rebuild during that
                // call already sees it.
                if (advice != null) {
                    adviceShowing =budgetAdvices.size()>0;
                    showBudgetAdvice(advice,BudgetAdvicePresenter.this);
                    HashMap<String,String> map=new HashMap<>();
                    map.put("id",String.valueOf(advice.getAdvice_id()));

                    Analytics.onEvent("Advice_Show",map);
                }
            }

            @Override
            public void onClose(BudgetAdviceDb advice) {
                if (advice != null) {
                    saveAdvices(advice);
                    EventTracker.logAdviceClose(advice.getAdvice_id(),1);
                }
            }

            // Saves every loaded advice at the end of the run. Through saveAdvices, this also
            // clears the shown header.
            @Override
            public void onFinished() {
                saveAdvices(budgetAdvices.toArray(new BudgetAdviceDb[budgetAdvices.size()]));
            }
        });
        // With sync off, autoplay is disabled and the interval is set to 1000 ms, but nothing is
        // started here. With sync on, the manager starts after 1000 ms.
        if(!UserSession.getInstance().isSyncEnabled()) {
            AdviceManager.getInstance().setAutoPlay(false);
            AdviceManager.getInstance().setPlayInterval(1000L);
        }else{
            AdviceManager.getInstance().startAfter(1000L);
        }
    }

    /**
     * A null advice id is reported as "0". An advice opens its link only when its navigation URL
     * is non-empty.
     */
    @Override
    public void onAdviceClick(BudgetAdviceDb advice) {

        if(advice!=null){
            HashMap<String,String> map=new HashMap<>();
            map.put("id",advice.getAdvice_id()==null?"0":String.valueOf(advice.getAdvice_id()));
            Analytics.onEvent("Advice_Click", map);

            if(!TextUtils.isEmpty(advice.getNav_url())){
                openAdviceUrl(advice);
            }
        }
    }

    /**
     * Nothing opens when no router exists, which happens when initAdvice ran before app
     * initialisation was ready. URLs containing "budgetSetting" are not opened either.
     */
    protected void openAdviceUrl(BudgetAdviceDb advice) {
        if(operateRouter!=null && !advice.getNav_url().contains("budgetSetting")) {
            operateRouter.open(true, advice.getNav_url(), null);
        }
    }

    /**
     * Dismisses the advice in the manager before saving it. The close is logged with 0 here and
     * with 1 from the manager's onClose.
     */
    @Override
    public void onAdviceClose(BudgetAdviceDb advice) {
        if(advice!=null) {
            AdviceManager.getInstance().dismiss(advice);
            saveAdvices(advice);
            EventTracker.logAdviceClose(advice.getAdvice_id(),0);
        }
    }

    /**
     * Writes the advices off the main thread. Afterwards, on the main thread, it removes the
     * header and clears adviceShowing, whichever advice was saved.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveAdvices(final BudgetAdviceDb ... advices){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                AppConfigHolder.getAdviceDao().save(advices);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onAdviceCleared();
                adviceShowing =false;
            }

        }.execute();
    }

    /**
     * Empty hooks: subclasses draw the advice in showBudgetAdvice and remove it in
     * onAdviceCleared.
     */
    protected void showBudgetAdvice(BudgetAdviceDb advice,AdviceActionListener listener){}

    protected void onAdviceCleared(){

    }
}
