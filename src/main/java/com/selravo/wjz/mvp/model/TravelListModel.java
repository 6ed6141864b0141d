package com.selravo.wjz.mvp.model;

import com.selravo.wjz.model.database.TravelSheetChildModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the travel page: the sheet's trips (and a placeholder row the presenter may put at
 * the head). The list adapter holds the list object, so setItems refills it in place.
 */
public class TravelListModel implements BaseHomeModel {

    private List<Object> items = new ArrayList<>();

    /**
     * Starts over on this list; the adapter built afterwards holds it.
     */
    public synchronized void resetItems(List<Object> items) {
        this.items = items;
    }

    public synchronized List<Object> getItems() {
        return items;
    }

    public synchronized void setItems(List<TravelSheetChildModel> trips) {
        items.clear();
        items.addAll(trips);
    }

    public synchronized void addItem(TravelSheetChildModel trip) {
        items.add(trip);
    }

    /**
     * Removes the trip of the same id.
     */
    public synchronized void removeItem(TravelSheetChildModel trip) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof TravelSheetChildModel
                    && ((TravelSheetChildModel) item).getSheet_child_id() == trip.getSheet_child_id()) {
                items.remove(i);
                return;
            }
        }
    }
}
