/*
 * Owns the grouped bills and the flat item list that BillListAdapter displays, and tells the
 * adapter to redraw after each change. setBills stores day groups in insertion order, and
 * rebuildItems flattens them into an optional chart header followed by each section and, when the
 * section is expanded, its bills. The adapter holds this same list object, so the list is cleared
 * and refilled in place rather than replaced. Section taps come back through onSectionToggled,
 * which rebuilds the list and re-adds the suggestion placeholder when headers are enabled.
 */
package com.selravo.wjz.bill.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.advice.AdviceActionListener;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.ChartHeaderItem;
import com.selravo.wjz.model.view.PlaceholderItem;
import com.selravo.wjz.model.view.SectionUserBill;
import com.lanrovan.wjz.common.analytics.Analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillListManager implements BillExpandListener{
    private BillListAdapter adapter;
    private boolean chartEnabled;
    /**
     * Keys are section headers, and the LinkedHashMap keeps the order in which the caller inserted
     * the days.
     */
    private LinkedHashMap<SectionUserBill, List<UserBill>> billGroups = new LinkedHashMap<>();
    /**
     * Handed to the adapter by reference and never reassigned, so every in-place change here is
     * what the adapter displays.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Only consulted after a section toggle, to restore the placeholder that rebuilding removes.
     */
    private boolean headerEnabled = false;

    public BillListManager(Context context, RecyclerView recyclerView, BillActionListener listener){
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BillListAdapter(context, items, listener, this);
        recyclerView.setAdapter(adapter);
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public void setChartEnabled(boolean chartEnabled) {
        this.chartEnabled = chartEnabled;
    }

    public BillListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Rebuilds from billGroups and redraws everything, which drops any suggestion placeholder.
     */
    public void refresh(){
        rebuildItems();
        adapter.notifyDataSetChanged();
    }

    public void notifyChanged(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-reads the book, the user and the names in the adapter without rebuilding the items.
     */
    public void reloadAdapter(){
        adapter.refresh();
    }

    public void setChartView(View view){
        adapter.setChartView(view);
    }

    public void setAdviceListener(AdviceActionListener listener){
        adapter.setAdviceListener(listener);
    }

    public void setBudgetAdvice(BudgetAdviceDb budgetAdvice){
        adapter.setBudgetAdvice(budgetAdvice);
    }


    /**
     * 展开或折叠某天的账单并重建列表
     */
    @Override
    public void onSectionToggled(SectionUserBill section, boolean expanded) {
        // Logs the fold or unfold event, stores the state on the section and rebuilds, so the
        // section's bills are added or removed from the flat list.
        if (expanded) {
            Analytics.onEvent("DateBill_Unfold");
        } else {
            Analytics.onEvent("DateBill_Fold");
        }
        section.isExpanded=expanded;
        refresh();
        if(headerEnabled) {
            showSuggestHeader();
        }
    }

    /**
     * Replaces the group map rather than copying it, then rebuilds and redraws immediately.
     */
    public synchronized void setBills(LinkedHashMap<SectionUserBill,List<UserBill>> groups){
        this.billGroups = groups;
        refresh();
    }

    /**
     * Inserts a placeholder at position 0 unless one is already there, so repeated calls never
     * stack placeholders.
     */
    public synchronized void showSuggestHeader() {
        if (items.size() > 0) {
            if (!(items.get(0) instanceof PlaceholderItem)) {
                items.add(0, new PlaceholderItem());
                notifyChanged();
            }
        } else {
            items.add(0, new PlaceholderItem());
            notifyChanged();
        }
    }

    public void removeSuggestHeader() {
        // Removes position 0 only when it is a placeholder, and notifies just that removal instead
        // of redrawing the whole list.
        if (items.size() != 0 && (items.get(0) instanceof PlaceholderItem)) {
            items.remove(0);
            adapter.notifyItemRemoved(0);
        }
    }

    /**
     * rebuild listview items
     */
    private void rebuildItems(){
        // Clearing first drops any placeholder. For example, with the chart enabled and two
        // sections where only the first is expanded with three bills, the list becomes 1 + 1 + 3 +
        // 1 = 6 items.
        this.items.clear();
        if(adapter != null && chartEnabled){
            this.items.add(new ChartHeaderItem());
        }
        for (Map.Entry<SectionUserBill,List<UserBill>> group:billGroups.entrySet()){
            SectionUserBill section;
            items.add((section=group.getKey()));
            if (section.isExpanded){
                items.addAll(group.getValue());
            }
        }
    }

}
