/*
 * Builds a drop-down menu of up to four labelled items, picked by WjzUtil flags, and reports taps
 * to one callback. The constructor fills and filters popDataList, then inflates one row per
 * remaining entry. The list must be final before initPopupView runs, because later changes to it
 * are never shown. Each row's label is also its tag, and onClick hands both to
 * OnCommonClickListener.
 */
package com.selravo.wjz.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.utils.DensityUtil;
import com.selravo.wjz.utils.WjzUtil;
import com.lanrovan.wjz.common.point.PointSdkWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主页 更多 的弹出框
 */
public class CommonPopupwindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private OnCommonClickListener listener;
    private List<PopData> popDataList;

    /**
     * 条目文字控件的 id
     */
    @SuppressLint("ResourceType")
    @IdRes
    int itemViewId = 11101;

    /**
     * Order matters: the filtered list must exist before initPopupView builds the rows. The
     * listener is set last, and taps before then are dropped by the null check in onClick.
     */
    public CommonPopupwindow(final Context context, OnCommonClickListener listener) {
        super(context);
        this.context = context;
        this.popDataList = new ArrayList<>();
        filterPopData();
        initPopupView();
        setOnCommonClickListener(listener);
    }

    /**
     * Resets the list to all four entries in a fixed order; filterPopData's index-based removals
     * depend on these positions.
     */
    private void initPopData() {
        popDataList.clear();
        popDataList.add(new PopData("账单查询", 3));
        popDataList.add(new PopData("联手记账", 2));
        popDataList.add(new PopData("欲购清单", 1));
        popDataList.add(new PopData("账本设置", 0));
    }

    @Nullable
    private List<PopData> filterPopData() {
        initPopData();
        // Removals are by index on a shrinking list. With the unit hidden and the sheet
        // manageable, remove(1) drops '联手记账', leaving ['账单查询','欲购清单','账本设置']. If the shop list is
        // disabled, the next remove(1) drops '欲购清单', leaving ['账单查询','账本设置'].
        if (WjzUtil.isSheetUnitHidden()) {
            if (WjzUtil.canManageSheet()) {
                //删除'联手记账'
                popDataList.remove(1);
                //再删除'欲购清单'
                if (!WjzUtil.isShopListEnabled()) {
                    popDataList.remove(1);
                }
            } else {
                //只保留'账单查询'
                popDataList.remove(1);
                // Each remove(1) shifts the rest left, so three calls strip everything after
                // '账单查询'.
                popDataList.remove(1);
                popDataList.remove(1);
            }
        } else {
            if (WjzUtil.canManageSheet()) {
                //删除'欲购清单'
                if (!WjzUtil.isShopListEnabled()) {
                    // With the unit shown, index 2 is '欲购清单'; removing it leaves
                    // ['账单查询','联手记账','账本设置'].
                    popDataList.remove(2);
                }
            } else {
                //删除'欲购清单'和'账本设置'
                popDataList.remove(2);
                // '账本设置' has shifted into index 2, so this leaves ['账单查询','联手记账'].
                popDataList.remove(2);
            }
        }

        // Runs after the branches above and removes '欲购清单' wherever it survived; if it is already
        // gone, the loop finds nothing.
        if(WjzUtil.isShopListHidden()){
            for (Iterator<PopData> it=popDataList.iterator();it.hasNext();) {
                PopData data=it.next();
                if("欲购清单".equals(data.getLabel())){
                    // The list is changed directly rather than through the iterator, so the loop
                    // must stop at once; advancing the iterator after this removal would throw.
                    popDataList.remove(data);
                    break;
                }
            }
        }

        return popDataList;
    }

    private void initPopupView() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View pView = LayoutInflater.from(context).inflate(R.layout.popwindow_common, null);
        setContentView(pView);
        LinearLayout ll_commonlist = (LinearLayout) pView.findViewById(R.id.ll_commonlist);
        RelativeLayout rl_item;
        TextView tv_item;
        // Rows are built once from the list as it stands now; nothing rebuilds them later.
        int size = popDataList.size();
        Drawable drawable;
        String label;
        for (int i = 0; i < size; i++) {
            label = popDataList.get(i).getLabel();
            rl_item = new RelativeLayout(context);
            rl_item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(36.0F)));
            tv_item = new TextView(context);
            // Every row's TextView gets the same id, so items are told apart by their tag, not
            // their id.
            tv_item.setId(itemViewId);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_item.setLayoutParams(lp);
            switch (label) {
                case "欲购清单":
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_sheet_shoplist);
                    break;

                case "账单查询":
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_bill_query);
                    break;

                case "账本设置":
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_sheet_settings);
                    break;

                case "联手记账":
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_sheet_unit);
                    break;
                // Any other label falls back to the settings icon.
                default:
                    drawable = context.getResources().getDrawable(R.drawable.ic_index_common_sheet_settings);
                    break;
            }
            tv_item.setTextSize(16);
            tv_item.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_item.setCompoundDrawablePadding(DensityUtil.dp2pxWithContext(context, 8.0F));
            tv_item.setText(label);
            tv_item.setTextColor(Color.parseColor("#666666"));
            // The tag carries the label so onClick can report it alongside the displayed text.
            tv_item.setTag(label);
            tv_item.setOnClickListener(this);
            rl_item.addView(tv_item);
            ll_commonlist.addView(rl_item);
        }
    }

    //弹出框条目
    public static class PopData implements Comparable<PopData> {
        private String label;   //条目文字
        private int priority;   //优先级

        public PopData(String label, int priority) {
            this.label = label;
            this.priority = priority;
        }

        /**
         * Ordering uses priority only, via comparePriority. It returns 1 when this priority is
         * greater than or equal to the other's and -1 otherwise, never 0; for example, priorities
         * 3 and 3 compare as 1 either way round.
         */
        @Override
        public int compareTo(@NonNull PopData popData) {
            return comparePriority(popData);
        }

        public String getLabel() {
            return label;
        }

        public int comparePriority(@NonNull PopData data) {
            if (this.priority >= data.priority) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Shows the window below the anchor, then logs one event to each analytics service.
     */
    public void show(View anchor) {
        showAsDropDown(anchor);
        PointSdkWrapper.trackEvent("Home_MoreDot");
        SkyLineManager.getInstance().trackEvent("wjz_home_moredots");
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, not even the analytics event.
        if (listener != null) {
            SkyLineManager.getInstance().trackEvent("wjz_home_moredots");
            TextView btn = (TextView) v;
            // Both arguments hold the same label: the text and the tag set together in
            // initPopupView.
            listener.onCommonClick(btn.getText().toString(), (String) v.getTag());
        }
    }

    public void setOnCommonClickListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    public interface OnCommonClickListener {
        void onCommonClick(String title, String popType);
    }
}
