/*
 * Turns a mixed list of objects into RecyclerView rows. getItemViewType maps each item's class
 * (advice placeholder, chart header, day section or bill) to a layout resource id, and that id is
 * also the view type: onCreateViewHolder inflates it, BillViewHolder looks up only the views that
 * layout has, and onBindViewHolder switches on it to fill the row. The items list is the same
 * object the caller passed in, so the caller fills it and sends the notify calls. refresh should
 * run before binding so the book id, current user id and user names are up to date. Bill rows with
 * photos hold a nested photo grid, and tapping a photo opens a preview screen.
 */
package com.selravo.wjz.bill.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selravo.wjz.R;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.helper.user.UserNameManager;
import com.selravo.wjz.home.advice.AdviceActionListener;
import com.selravo.wjz.home.util.ImageUrlHelper;
import com.selravo.wjz.logic.BillLogic;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.ChartHeaderItem;
import com.selravo.wjz.model.view.PlaceholderItem;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.picker.GridSpacingDecoration;
import com.selravo.wjz.picker.PhotoType;
import com.selravo.wjz.picker.adapter.PhotoSelectAdapter;
import com.selravo.wjz.picker.adapter.PhotoSelectAdapter.PhotoItemClickListener;
import com.selravo.wjz.picker.adapter.PhotoSelectAdapter.PhotoSelectListener;
import com.selravo.wjz.picker.PhotoPreviewActivity;
import com.selravo.wjz.picker.bean.IViewItem;
import com.selravo.wjz.picker.bean.PhotoEntity;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.CacheStore;
import com.selravo.wjz.utils.DrawableUtils;
import com.selravo.wjz.utils.MoneyFormatUtils;
import com.selravo.wjz.utils.StringUtils;
import com.selravo.wjz.utils.UserSession;

import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the photo adapter's listener interfaces so that every nested photo grid gets its item
 * layout from this class and reports photo taps back to it.
 */
public class BillListAdapter extends RecyclerView.Adapter<BillListAdapter.BillViewHolder> implements PhotoSelectListener, PhotoItemClickListener<IViewItem> {
    /**
     * A view built elsewhere that is reused as the chart header row; while it is null, the chart
     * view type is inflated from its layout id like any other row.
     */
    private View chartView;
    final BillActionListener actionListener;
    final BillExpandListener expandListener;
    /**
     * The same list object the constructor received, never copied, so whoever mutates it must also
     * notify this adapter.
     */
    private ArrayList<Object> items;

    /**
     * Maps user id to display name for bills from other users; it is replaced only in refresh, and
     * only when a book is selected.
     */
    private HashMap<Long, String> userNames = new HashMap<>();

    /**
     * The current sheet id; while it is not positive, bindCategory skips the catalog lookup and
     * shows the unknown icon.
     */
    private long bookId;
    /**
     * Bills whose uid equals this id hide the owner label and can use the compact layout.
     */
    private long currentUserId;

    private final Context context;

    /**
     * Content of the suggestion row at position 0; while it is null, that row is left unfilled.
     */
    BudgetAdviceDb advice;
    AdviceActionListener adviceListener;

    public BillListAdapter(Context context, ArrayList<Object> list, BillActionListener billActionListener, BillExpandListener expandListener) {
        this.context = context;
        this.actionListener = billActionListener;
        this.expandListener = expandListener;
        this.items = list;
        this.currentUserId = UserSession.getInstance().getUserId();
    }

    public ArrayList<Object> getItems(){
        return items;
}

    /**
     * Stores the advice and redraws only position 0, and only if a placeholder is there; otherwise
     * the advice waits until a placeholder row is next bound.
     */
    public void setBudgetAdvice(BudgetAdviceDb advice){
        this.advice = advice;
        if(items.size()>0&&items.get(0) instanceof PlaceholderItem){
            notifyItemChanged(0);
        }
    }

    public void setAdviceListener(AdviceActionListener adviceListener){
        this.adviceListener = adviceListener;
    }

    public void setChartView(View view){
       this.chartView = view;
    }

    /**
     * Reads the sheet id first, so the bookId check below uses the current sheet; the user names
     * and CacheStore are updated only when a book is selected.
     */
    public void refresh(){
        this.loadCurrentBook();
        this.currentUserId = UserSession.getInstance().getUserId();
        if(bookId > 0){
            this.userNames = UserNameManager.getInstance().getUserNames();
            CacheStore.setBookId(bookId);
        }
    }

    public void loadCurrentBook(){
        bookId = AppState.getInstance().getCurrentSheetId();
    }

    /**
     * Which fields are filled depends on layoutId, and every field its layout does not use stays
     * null, so binding code must only touch the fields that belong to its own layout.
     */
    protected class BillViewHolder extends RecyclerView.ViewHolder {
        int layoutId;
        View rootView;

        ImageView categoryIcon;
        ImageView picImage;
        TextView categoryName;
        TextView contentText;
        TextView ownerText;
        TextView remarkText;
        TextView amountText;
        TextView foreignAmountText;
        TextView reimburseText;
        View bottomLine;
        ImageView exampleIcon;
        //item photo list
        RecyclerView photoList;

        RelativeLayout dateLayout;
        TextView dateText;
        TextView summaryText;

        View topLine;
        View sectionBottomLine;

        public BillViewHolder(View itemView,int viewType) {
            super(itemView);
            this.layoutId=viewType;
            // Chart and suggestion rows look up no views and leave rootView null; the suggestion
            // binding reads its views from itemView instead.
            if (viewType!=R.layout.adapter_item_home_chart_view
                    &&viewType!=R.layout.item_suggest){
                this.rootView=itemView;
                if (viewType==R.layout.item_account_adapter_view ||
                        viewType == R.layout.item_account_adapter_view_special) {
                    categoryIcon = itemView.findViewById(R.id.iv_account_item_fuleiimg);
                    picImage = itemView.findViewById(R.id.iv_pic_id);
                    categoryName = itemView.findViewById(R.id.item_account_fulei);
                    contentText = itemView.findViewById(R.id.item_account_zilei);
                    ownerText = itemView.findViewById(R.id.tv_other_user_id);
                    remarkText = itemView.findViewById(R.id.tv_remark_id);
                    amountText = itemView.findViewById(R.id.tv_account_jine);
                    foreignAmountText = itemView.findViewById(R.id.tv_foreign_cash);
                    reimburseText = itemView.findViewById(R.id.item_account_baoxiao);
                    bottomLine = itemView.findViewById(R.id.item_view_v_bottom_line);
                    exampleIcon = itemView.findViewById(R.id.iv_user_billlist_item_example);
                    photoList = itemView.findViewById(R.id.rv_photo_select);
                }else if (viewType==R.layout.item_account_adapter_view_center) {
                    categoryIcon = itemView.findViewById(R.id.iv_account_item_fuleiimg);
                    categoryName = itemView.findViewById(R.id.item_account_fulei);
                    amountText = itemView.findViewById(R.id.tv_account_jine);
                    reimburseText = itemView.findViewById(R.id.item_account_baoxiao);
                    bottomLine = itemView.findViewById(R.id.item_view_v_bottom_line);
                    exampleIcon = itemView.findViewById(R.id.iv_user_billlist_item_example);
                } else{
                    dateLayout = itemView.findViewById(R.id.item_date_relative_father_view_id);
                    dateText = itemView.findViewById(R.id.item_account_riqi);
                    summaryText = itemView.findViewById(R.id.tv_account_jine);

                    topLine = itemView.findViewById(R.id.view_top_line_id);
                    sectionBottomLine = itemView.findViewById(R.id.view_bottom_line_id);
                    bottomLine=itemView.findViewById(R.id.item_view_v_bottom_line);
                }
            }

        }
    }

    /**
     * The view type is a layout id. The chart row reuses the single chartView instance, and the
     * suggestion layout is inflated with a null parent, so the layout attributes on its XML root
     * are not applied.
     */
    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BillViewHolder billViewHolder=null;
        if (viewType == R.layout.adapter_item_home_chart_view&&chartView!=null){
            billViewHolder=new BillViewHolder(chartView,viewType);
        }else if (viewType == R.layout.item_suggest){
            View remindsView = LayoutInflater.from(context).inflate(R.layout.item_suggest, null);
            billViewHolder=new BillViewHolder(remindsView,viewType);
        }else {
            View itemView = LayoutInflater.from(context).inflate(
                    viewType, viewGroup, false);
            billViewHolder=new BillViewHolder(itemView,viewType);
        }
        return billViewHolder;
    }

    @Override
    public void onBindViewHolder(final BillViewHolder viewHolder, int position) {
        // Hides the divider only on the last position of the whole list, counting headers and
        // sections as well as bills.
        if(viewHolder.bottomLine != null){
            if(position ==(this.getItemCount() -1))//item最后一条
                viewHolder.bottomLine.setVisibility(View.GONE);
            else
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        switch (viewHolder.layoutId){
            case R.layout.item_account_adapter_view:
            case R.layout.item_account_adapter_view_special: {
                // The cast is safe only because getItemViewType picks these layouts for UserBill
                // items alone.
                final UserBill bill = (UserBill)items.get(position);
                // New listeners are created on every bind so they capture this position's bill; a
                // recycled holder therefore never reports the bill it showed before.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onBillClick(bill);
                    }
                };
                View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        actionListener.onBillLongClick(bill);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire when the finger is released.
                        return true;
                    }
                };
                viewHolder.rootView.setOnClickListener(clickListener);
                viewHolder.rootView.setOnLongClickListener(longClickListener);
                // The photo grid gets the same listeners as the row, so pressing the grid view
                // itself behaves like pressing the bill.
                viewHolder.photoList.setOnClickListener(clickListener);
                viewHolder.photoList.setOnLongClickListener(longClickListener);

                bindCategory(viewHolder, bill);


                //二级备注项
                if (StringUtils.isNotEmpty(bill.getContent())) {
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                    viewHolder.contentText.setText(bill.getContent());
                } else {
                    viewHolder.contentText.setVisibility(View.GONE);
                }

                //备注项
                if (StringUtils.isNotEmpty(bill.getRemark())) {
                    viewHolder.remarkText.setVisibility(View.VISIBLE);
                    viewHolder.remarkText.setText(bill.getRemark());
                } else {
                    viewHolder.remarkText.setVisibility(View.GONE);
                }

                // For a base-currency bill, the main field shows cash with the base symbol and the
                // secondary field is hidden. For a foreign bill with ammount 10 and cash 72, the
                // main field shows the bill's own symbol with the formatted 10, and the secondary
                // field shows the base symbol with the formatted 72. A null ammount is shown as 0.
                String baseCurrency = AppState.getInstance().getBaseCurrency();
                String baseSymbol = AppState.getInstance().getCurrencySymbol(baseCurrency);
                if (BillLogic.isBaseCurrency(bill.getCurrency())) {//当前账单币种为基准币种
                    viewHolder.foreignAmountText.setVisibility(View.GONE);
                    viewHolder.amountText.setText(baseSymbol+MoneyFormatUtils.format(MoneyFormatUtils.round(bill.getCash().doubleValue())));
                } else {//当前账单币种为非基准币种
                    viewHolder.foreignAmountText.setVisibility(View.VISIBLE);
                    String currentCurrency = AppState.getInstance().getCurrencySymbol(bill.getCurrency());
                    viewHolder.foreignAmountText.setText(baseSymbol+MoneyFormatUtils.format(MoneyFormatUtils.round(bill.getCash().doubleValue())));
                    double money = bill.getAmmount() != null ? bill.getAmmount().doubleValue() :0.0 ;
                    viewHolder.amountText.setText(currentCurrency+MoneyFormatUtils.format(MoneyFormatUtils.round(money)));
                }

                bindReimburse(viewHolder, bill);

                bindAmountColor(viewHolder, bill);

                bindExample(viewHolder, bill);

                // A non-empty pic string shows both the photo marker and the grid; loadPhotos
                // fills the grid from the comma-separated entries.
                if (StringUtils.isNotEmpty(bill.getPic())) {
                    viewHolder.picImage.setVisibility(View.VISIBLE);
                    viewHolder.photoList.setVisibility(View.VISIBLE);
                    loadPhotos(viewHolder.photoList, bill.getPic());
                } else {
                    viewHolder.picImage.setVisibility(View.GONE);
                    viewHolder.photoList.setVisibility(View.GONE);
                }

                // Own bills hide the owner label. For other users, the name comes from the map
                // that refresh loaded, and a missing name becomes a single space instead of empty
                // text.
                if (this.currentUserId == bill.getUid().longValue()) {
                    viewHolder.ownerText.setVisibility(View.GONE);
                } else {
                    viewHolder.ownerText.setVisibility(View.VISIBLE);
                    String name = userNames.get(bill.getUid().longValue());
                    if (StringUtils.isEmpty(name)) {
                        name = " ";
                    }
                    viewHolder.ownerText.setText(name);
                }
                break;
            }
            case R.layout.item_account_adapter_view_center: {
                // The compact row is only chosen for the current user's base-currency bills with
                // no content, remark or photo, so it shows just the category, the amount and the
                // badges.
                final UserBill bill = (UserBill)items.get(position);
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onBillClick(bill);
                    }
                });
                viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        actionListener.onBillLongClick(bill);
                        return true;
                    }
                });

                bindCategory(viewHolder, bill);

                String baseCurrency = AppState.getInstance().getBaseCurrency();
                String baseSymbol = AppState.getInstance().getCurrencySymbol(baseCurrency);
                // No currency check is needed here because isOwnBillWithoutDetails only chooses
                // this layout for base-currency bills.
                viewHolder.amountText.setText(baseSymbol+MoneyFormatUtils.format(MoneyFormatUtils.round(bill.getCash().doubleValue())));

                bindReimburse(viewHolder, bill);

                bindAmountColor(viewHolder, bill);

                bindExample(viewHolder, bill);

                break;
            }
            //逐日账单列表，显示每天的日期，既收入，又支出
            case R.layout.item_account_adapter_yestoday_top:
                //逐日账单显示列表
                final SectionUserBill section = (SectionUserBill)items.get(position);
                // Positions count every item, chart and placeholder rows included. The first
                // position hides its top line and shows its bottom line only when it is the sole
                // item, the last position shows both lines, and middle positions show only the top
                // line. For example, with a chart header at 0, the first section sits at 1 and
                // gets the middle treatment.
                if(position==0){//第一项
                    viewHolder.topLine.setVisibility(View.GONE);
                    if(items.size()==1){//只有一项
                        viewHolder.sectionBottomLine.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.sectionBottomLine.setVisibility(View.GONE);
                    }
                }else if(position==(items.size()-1)){//最后一项
                    viewHolder.topLine.setVisibility(View.VISIBLE);
                    viewHolder.sectionBottomLine.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.topLine.setVisibility(View.VISIBLE);
                    viewHolder.sectionBottomLine.setVisibility(View.GONE);
                }
                viewHolder.dateText.setText(section.getOnlyShowYearMonthDayAndBottomWeek(context));
                String baseSymbol= AppState.getInstance().getCurrencySymbol(AppState.getInstance().getBaseCurrency());
                viewHolder.summaryText.setText(section.getCostAndIncomeForSearchResult(context,baseSymbol));

                // A tap flips the section's flag, then passes the new state to expandListener,
                // which rebuilds the list so the section's bills appear or disappear.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        section.setExpanded(!section.isExpanded);
                        expandListener.onSectionToggled(section, section.isExpanded());
                    }
                });
                break;
            // Views are looked up on every bind because the holder caches nothing for this layout,
            // and nothing is set while advice is null. The advice text is rendered in a task
            // posted to the text view. Click handlers are attached only if adviceListener is
            // already set, so a listener set later takes effect at the next bind.
            case R.layout.item_suggest:
                if (viewHolder.itemView != null) {
                    final TextView richText = viewHolder.itemView.findViewById(R.id.tv_rich);
                    ImageView clearIcon = viewHolder.itemView.findViewById(R.id.iv_clear);
                    ImageView adviceLogo = viewHolder.itemView.findViewById(R.id.iv_advice_logo);
                    if (richText != null&&advice!=null){
                        String  url= ImageUrlHelper.toFullUrl(advice.getImg_url());
                        Glide.with(context).load(url).placeholder(DrawableUtils.getDrawable(R.drawable.ic_light_card_holder)).into(adviceLogo);
                        richText.post(new Runnable() {
                            @Override
                            public void run() {
                                RichText.from(advice.getAdvice_content()).into(richText);
                            }
                        });
                        if(adviceListener!=null){
                            richText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    adviceListener.onAdviceClick(advice);
                                }
                            });
                            clearIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    adviceListener.onAdviceClose(advice);
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * The grid and its adapter are created once per holder and reused when the holder is recycled.
     * The span count is set to the number of photos so they share one row; for example, two photos
     * give two spans.
     */
    private void loadPhotos(RecyclerView photosView, String pic) {
        if (photosView.getAdapter() == null)
            setupPhotoGrid(photosView);

        PhotoSelectAdapter adapter = (PhotoSelectAdapter) photosView.getAdapter();

        List<IViewItem> list = splitPhotos(pic);

        GridLayoutManager layoutManager = (GridLayoutManager) photosView.getLayoutManager();
        layoutManager.setSpanCount(list.size());

        adapter.setData(list);

    }

    /**
     * Starts with three spans and caps the adapter at three photos. This adapter is passed in as
     * both the select listener and the click listener, so photo layouts and taps are handled by
     * the methods below.
     */
    private void setupPhotoGrid(final RecyclerView photosView) {
        GridLayoutManager photoGridLayout = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        photosView.setLayoutManager(photoGridLayout);

        PhotoSelectAdapter adapter = new PhotoSelectAdapter(context, null, this, this);
        adapter.setMaxCount(3);

        photosView.addItemDecoration(new GridSpacingDecoration(3, context.getResources().getDimensionPixelSize(R.dimen.dp_8), false));
        photosView.setAdapter(adapter);
    }

    /**
     * Each comma-separated piece becomes one PhotoEntity, in order; for example, "a.jpg,b.jpg"
     * gives two entities. A null or empty string gives an empty list.
     */
    private List<IViewItem> splitPhotos(String pic) {
        List<IViewItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(pic)) {
            String[] pics = pic.split(",");
            for (String photo : pics) {
                PhotoEntity item = new PhotoEntity(photo);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The example marker is shown only for example bills that are not child-sheet examples.
     */
    private void bindExample(BillViewHolder viewHolder, UserBill bill){
        if (bill.isExample()) {
            if (bill.isChildShhetExample()) {
                viewHolder.exampleIcon.setVisibility(View.GONE);
            } else {
                viewHolder.exampleIcon.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.exampleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The badge appears only when baoxiao_allow is 1. If baoxiao_had is 1, it shows the done text
     * in green; a null or any other value shows the pending text in red.
     */
    private void bindReimburse(BillViewHolder viewHolder, UserBill bill){
        //报销
        if (bill.getBaoxiao_allow() == 1) {
            viewHolder.reimburseText.setVisibility(View.VISIBLE);
            if (bill.getBaoxiao_had()!= null && bill.getBaoxiao_had().longValue() == 1L) {
                viewHolder.reimburseText.setText(R.string.have_reimbursing);
                viewHolder.reimburseText.setTextColor(ContextCompat.getColor(context, R.color.color_40c1aa));
                viewHolder.reimburseText.setBackgroundResource(R.drawable.shape_bg_baoxiao_40c1aa_radio);
            } else {
                viewHolder.reimburseText.setText(R.string.need_reimbursing);
                viewHolder.reimburseText.setTextColor(ContextCompat.getColor(context, R.color.color_ff5a5b));
                viewHolder.reimburseText.setBackgroundResource(R.drawable.shape_bg_baoxiao_ff5a5b_radio);
            }
        } else {
            viewHolder.reimburseText.setVisibility(View.GONE);
        }
    }

    /**
     * Direction 1 colours the amount green, and every other direction colours it red.
     */
    private void bindAmountColor(BillViewHolder viewHolder, UserBill bill){
        if (bill.getDirection().shortValue() == 1) {
            viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.color_40c1aa));
        } else {
            viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.theme_red_color));
        }
    }

    /**
     * Looks up the category by book id and catelog1, and falls back to the unknown icon or a
     * single-space name for any missing piece. When no book is selected or catelog1 is null, it
     * reloads bookId from AppState so later binds can find categories, but this row still shows
     * the unknown icon.
     */
    private void bindCategory(BillViewHolder viewHolder, UserBill bill){
        if (bookId > 0 && bill.getCatelog1() != null) {
            UserSheetCatalogDb catalog = BillLogic.getCatalog(bookId,bill.getCatelog1().longValue());//获取类别
            if (catalog != null) {
                if (StringUtils.isNotEmpty(catalog.getName())) {
                    viewHolder.categoryName.setText(""+catalog.getName());
                } else {
                    viewHolder.categoryName.setText(" ");
                }

                if (StringUtils.isNotEmpty(catalog.getIcon_code())) {
                    int iconId = BillLogic.getIconRes(catalog.getIcon_code());
                    viewHolder.categoryIcon.setImageResource(iconId);
                }else{
                    viewHolder.categoryIcon.setImageResource(R.drawable.ic_catelog_unkown);
                }
            } else {
                viewHolder.categoryIcon.setImageResource(R.drawable.ic_catelog_unkown);
                viewHolder.categoryName.setText(" ");
            }
        } else {
            this.loadCurrentBook();
            viewHolder.categoryIcon.setImageResource(R.drawable.ic_catelog_unkown);
            viewHolder.categoryName.setText(" ");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The returned layout id serves as the view type, so onCreateViewHolder and the binding switch
     * both rely on this mapping.
     */
    @Override
    public int getItemViewType(int position) {
        int resId=0;
        if (items.get(position) instanceof PlaceholderItem) {
            resId=R.layout.item_suggest;
        }else if (items.get(position) instanceof ChartHeaderItem){
            resId=R.layout.adapter_item_home_chart_view;
        }
        else if (items.get(position) instanceof SectionUserBill) {
            resId=R.layout.item_account_adapter_yestoday_top;
        } else if (items.get(position) instanceof UserBill) {
            // Own base-currency bills with no content, remark or photo get the compact layout.
            // Other bills get the special layout only when they are foreign and have at least
            // three photos; for example, a foreign bill with pic "a,b,c" gets the special layout
            // and one with "a,b" gets the normal one.
            if(isOwnBillWithoutDetails(position)){//账单不带任何信息,且币种为基准币种
                resId=R.layout.item_account_adapter_view_center;
            }else{//账单有详细信息、或币种为非基准币种
                UserBill bill = (UserBill)items.get(position);
                if(isForeignCurrency(bill) && hasMinPhotos(bill, 3)){
                    resId=R.layout.item_account_adapter_view_special;
                }else{
                    resId=R.layout.item_account_adapter_view;
                }
            }
        }
        return resId;
    }

    /** 账单的币种为非本位币 */
    private boolean isForeignCurrency(UserBill bill){
        return !BillLogic.isBaseCurrency(bill.getCurrency());
    }

    /**
     * Counts the comma-separated entries. For example, "a,b,c" with count 3 returns true, and an
     * empty or null pic returns false.
     */
    private boolean hasMinPhotos(UserBill bill, int count){
        // String.split drops trailing empty pieces, so "a,b," counts as two photos.
        String photos = bill.getPic();
        if(!TextUtils.isEmpty(photos)){
            String[] arr = photos.split(",");
            return arr.length >= count;
        }
        return false;
    }

    /** 无内容、备注、图片的本人本位币账单 */
    private boolean isOwnBillWithoutDetails(int position){
        // The chain returns false at the first detail it finds, so the currency check is reached
        // only when content, remark and pic are all empty and the bill belongs to the current
        // user.
        boolean withoutDetails = false;
        if(items.get(position) instanceof UserBill){
            UserBill bill=(UserBill)items.get(position);
            //账单是否带分类、备注、图片、自己的账单
            withoutDetails = StringUtils.isNotEmpty(bill.getContent()) ? false
                    : StringUtils.isNotEmpty(bill.getRemark()) ? false
                    : StringUtils.isNotEmpty(bill.getPic()) ? false
                    : this.currentUserId != bill.getUid().longValue() ? false
                    : BillLogic.isBaseCurrency(bill.getCurrency());
        }
        return withoutDetails;
    }

    /**
     * Called by the nested photo adapter for each view type; only the photo type maps to a layout,
     * and any other type gets 0.
     */
    @Override
    public int getItemLayout(int viewType) {
        if (viewType == PhotoType.ITEM_PHOTO.getValue()) {
            return R.layout.view_item_photo_small;
        }

        return 0;
    }

    /**
     * Opens the preview over the grid's whole list, starting at the tapped photo.
     */
    @Override
    public void onItemClick(IViewItem item, List<IViewItem> list, int position) {

        openPhotoPreview(list, position);
    }

    private void openPhotoPreview(List<IViewItem> list, int position) {
        List<String> images = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (IViewItem item : list) {
                images.add(item.getImageUrl());
            }
        }

        if (images != null && images.size() > 0) {
            List<PhotoMedia> medias = new ArrayList<>();
            for (String image : images) {
                PhotoMedia media = new PhotoMedia();
                media.setImageUrl(image);
                if (image.startsWith("file://"))
                    media.setPath(image.replace("file://", ""));

                medias.add(media);
            }
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put(PhotoPreviewActivity.EXTRA_PHOTO_LIST, medias);
            bundle.put("photo_is_edit", false);
            bundle.put(PhotoPreviewActivity.EXTRA_POSITION, position);

            ActivityNavigator.startActivityWithParams(context, PhotoPreviewActivity.class, bundle);
        }
    }

    /**
     * Long presses on a single photo do nothing; a long press on the row is handled by the row's
     * own listener.
     */
    @Override
    public void onItemLongClick(IViewItem item, List list, int position) {

    }
}
