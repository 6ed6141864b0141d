package com.selravo.wjz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.utils.MoneyFormatUtils;

import java.util.List;

/**
 * The trips of a travel sheet: each row shows the trip's name, its number of bills and its cost.
 */
public class TravelSheetAdapter extends SheetChildAdapter {

    public TravelSheetAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected void bindRow(TextView name, TextView total, Object item) {
        TravelSheetChildModel trip = (TravelSheetChildModel) item;
        name.setText(trip.getName());
        total.setText(context.getString(R.string.travel_total, trip.getCount(), MoneyFormatUtils.format(trip.getCostAll())));
    }
}
