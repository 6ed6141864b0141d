/*
 * Shows the wish list tab. It pages wish items from wishListPresenter into a RecyclerView and
 * turns taps, long presses and menu picks into presenter requests: tick, convert to bill, edit,
 * delete. Paging state lives in ShopListStore (lastIndex, end flag), and loadingLocked keeps the
 * scroll listener from asking for the same later page twice. Results arrive through the
 * ShopListView callbacks, which use recyclerView, so loadData has to run initViews before its
 * first request. The helper classes in this package hold the fragment and call its package-visible
 * members, and the bill and detail screens report back through onActivityResult by result code.
 */
package com.selravo.wjz.shoplist.fragment;

import com.selravo.wjz.ui.view.ToastHelper;
import android.widget.RelativeLayout;
import android.content.DialogInterface;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.event.BudgetEvents;
import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.home.track.EventTracker;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.model.api.request.ReqText2Bill;
import com.selravo.wjz.model.api.response.RespText2Bill;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.shoplist.callback.ShopListContract.ShopListContractPresenter;
import com.selravo.wjz.shoplist.callback.ShopListContract.ShopListNavigator;
import com.selravo.wjz.shoplist.store.ShopListStore;
import com.selravo.wjz.shoplist.view.ShopListView;
import com.selravo.wjz.shoplist.activity.ShopListDetailActivity;
import com.selravo.wjz.shoplist.base.BaseTabFragment;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;
import com.selravo.wjz.shoplist.data.request.WishListHaveRequest;
import com.selravo.wjz.shoplist.data.request.WishListRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.request.WishRecordRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.fragments.ShopListFeature;
import com.selravo.wjz.shoplist.viewmodel.InputDialogViewModel;
import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;
import com.selravo.wjz.shoplist.weight.InputDialogFragment;
import com.selravo.wjz.shoplist.weight.base.DataBindingDialogFragment;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.ui.tint.ThemeColors;
import com.selravo.wjz.ui.view.dialog.LoadingDialog;
import com.selravo.wjz.utils.BeanCopier;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.UserSession;
import com.lanrovan.wjz.common.analytics.Analytics;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ShopListFragment extends BaseTabFragment
        implements ShopListView, ShopListViewModel.ItemListener, ShopListViewModel.ItemViewHandler, InputDialogFragment.InputDialogListener {
    /**
     * Receives the list requests made here (load, save, tick, delete, record, text to bill,
     * expense list); it is injected in onCreate before super.onCreate runs.
     */
    @Inject
    ShopListNavigator wishListPresenter;

    /**
     * Bound to this fragment and to itemListPresenter in bindController and detached in onDestroy;
     * resetState uses it to turn load more back on and post a refresh.
     */
    @Inject
    ShopListContractPresenter shopListController;

    /**
     * Package-visible so the runnables in this package can reach its layout manager; it is set in
     * initViews, and every callback that touches it needs initViews to have run first.
     */
    RecyclerView recyclerView;
    /**
     * The single instance handed to each input dialog that showInputDialog builds.
     */
    InputDialogViewModel addItemForm = new InputDialogViewModel();
    /**
     * 初始化参数
     */
    private BudgetQueryParams queryParams;
    private ShopListViewModel itemListPresenter;
    private LoadingDialog loadingDialog;
    InputDialogFragment inputDialog;
    /**
     * Id of the wish whose text onItemLongClick last sent for bill conversion; -1 means none, and
     * onActivityResult records a purchase only when it is set.
     */
    private long pendingWishId = -1;
    /**
     * True while a later (non-first) page is in flight, so the scroll listener does not request it
     * again. unlockLoading and onPageLoadFinished clear it.
     */
    private boolean loadingLocked = false;
    /**
     * Working copy of the arguments' query params with budget_time replaced by the current month
     * key; it is handed to ShopListStore and reused for budget update events.
     */
    private BudgetQueryParams defaultQueryParams = new BudgetQueryParams();
    /**
     * Starts true so the first onVisibilityChanged loads the list; onVisibilityChanged clears it,
     * and setNeedsRefresh can raise it again to force a reload.
     */
    public boolean needsRefresh = true;
    /**
     * Non-null while the item menu is open, which keeps onItemRemoved from opening a second menu.
     */
    MaterialDialog.Builder itemMenuDialog;
    /**
     * Set on the first dealLayoutListener call, so the pressed-state guide plays at most once per
     * fragment instance.
     */
    private boolean guideShown;
    private HomeKeyReceiver homeKeyReceiver;

    @Override
    protected BudgetPresenter createViewModel() {
        return createItemPresenter();
    }

    public static ShopListFragment newInstance() {
        return new ShopListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MyApplication.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // onDestroy unregisters the receiver, so it does not leak.
        homeKeyReceiver = new HomeKeyReceiver();
        // Close-system-dialogs broadcasts carry a reason extra; HomeKeyReceiver acts only on the
        // Home key reason.
        getActivity().registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // lastIndex goes back to 0 so the request starts from the first page. The loading dialog
        // shows only when the tab has become visible, and clearing the flag stops later visibility
        // changes from reloading.
        if (needsRefresh) {
            applyArguments();
            ShopListStore.getInstance().setLastIndex(0L);
            refreshList(visible);
            needsRefresh = false;
        }
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    public void onEventMainThread(BusEvent event) {
        // Type 1 with a BudgetUpdate payload reloads the expense list for the current month, and
        // type 324 closes the input dialog if one exists; other types are ignored.
        switch (event.getType()) {
            case 1:
                if (event.getData() != null && event.getData() instanceof BudgetEvents.BudgetUpdate
                        && wishListPresenter != null
                        && defaultQueryParams != null) {
                    defaultQueryParams.budget_time = DateUtils.getMonthKey(DateUtils.getCurrentTime(true));
                    wishListPresenter.loadExpenseList(defaultQueryParams);
                }
                break;
            case 324:
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void loadData() {
        // Order matters: the arguments put the query params into the store, the controller is
        // bound to this view, and initViews sets recyclerView before requestPage(0), whose result
        // callbacks use it.
        applyArguments();
        bindController();
        initViews();
        requestPage(0);
    }

    private void applyArguments() {
        if (getArguments() != null) {
            queryParams = (BudgetQueryParams) getArguments().getSerializable("budget_query_params");
            // A copy failure is printed and ignored, so defaultQueryParams keeps its old values,
            // but budget_time is still set to the current month below; without arguments nothing
            // changes.
            try {
                if (queryParams != null)
                    BeanCopier.copy(queryParams, defaultQueryParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (defaultQueryParams != null) {
                defaultQueryParams.budget_time = DateUtils.getMonthKey(DateUtils.getCurrentTime(true));
                ShopListStore.getInstance().setBudgetParams(defaultQueryParams);
            }
        }
    }

    private void bindController() {
        if (shopListController != null) {
            shopListController.setUi(this);
            shopListController.attachView(itemListPresenter);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        getContentView().findViewById(R.id.btnRetry).setOnClickListener(RetryClickListener.create(this));
        FloatingActionButton addBtn = getContentView().findViewById(R.id.ivAddShopList);
        // The add button's tint pairs the empty state set with the theme's normal color and the
        // pressed state set with its pressed color.
        int[][] states = new int[][]{
                new int[]{},
                new int[]{android.R.attr.state_pressed}
        };
        int[] colors = new int[]{
                ThemeColors.getNormalColor(),
                ThemeColors.getPressedColor()
        };

        ColorStateList tint = new ColorStateList(states, colors);
        addBtn.setBackgroundTintList(tint);
        addBtn.setOnClickListener(AddItemClickListener.create(this));
        recyclerView = getContentView().findViewById(R.id.recycler_shoplist_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops at the bottom
                if (newState == 0) {
                    // newState 0 is RecyclerView.SCROLL_STATE_IDLE. A next page is requested only
                    // at the bottom, with no page in flight (loadingLocked, loading), more than
                    // one foot item, and the store not at its end.
                    if (isScrolledToBottom(recyclerView)  && !loadingLocked &&
                            itemListPresenter.footItems.size() > 1 && !itemListPresenter.loading.get()) {
                        if (!ShopListStore.getInstance().isReachedEnd())
                            requestPage(0);
                    }
                }
            }
        });
    }
    private void refreshList(boolean showLoading) {
        // Unlike requestPage, this always sends target id 0, never sets loadingLocked and shows
        // the loading dialog only when asked; the page size is fixed at 10.
        WishListRequest request = new WishListRequest();
        request.setLastIndex(ShopListStore.getInstance().getLastIndex());
        request.setPageSize(10);
        request.setUserSheetId(AppState.getInstance().getCurrentSheetId());
        request.setTargetId(0L);
        if (showLoading) {
            showLoading();
        }
        wishListPresenter.loadWishList(request);
    }
    void requestPage(long targetId) {
        WishListRequest request = new WishListRequest();
        request.setLastIndex(ShopListStore.getInstance().getLastIndex());
        request.setPageSize(10);
        request.setUserSheetId(AppState.getInstance().getCurrentSheetId());
        request.setTargetId(targetId);
        // A later page locks the scroll trigger until onPageLoadFinished or unlockLoading clears
        // it, while a first page shows the blocking loading dialog instead;
        // WishListRequest.isFirstPage decides which case applies.
        if (!request.isFirstPage()) {
            lockLoading();
        } else {
            showLoading();
        }

        wishListPresenter.loadWishList(request);
    }
    protected boolean isScrolledToBottom(RecyclerView recyclerView) {
        // True when the visible height plus the scroll offset reaches the full content height,
        // e.g. extent 800 plus offset 1200 against range 2000; a null view gives false.
        return recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange();
    }

    protected ShopListViewModel createItemPresenter() {
        // Registers this fragment as both view handler and item listener, so item clicks, long
        // clicks, actions and removals come back here.
        itemListPresenter = new ShopListViewModel();
        itemListPresenter.setViewHandler(this);
        itemListPresenter.setItemListener(this);
        return itemListPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is needed to unregister, and nulling the receiver keeps a second onDestroy
        // from unregistering it again.
        if (homeKeyReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
        // Clears the shared ShopListStore paging state, then the controller lets go of
        // itemListPresenter and turns load more off.
        ShopListStore.getInstance().reset();
        if (shopListController != null) {
            shopListController.detachView(itemListPresenter);
            shopListController.setCanLoadMore(false);
        }
        loadingDialog = null;
        addItemForm = null;
        inputDialog = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoplist_layout;
    }

    @Override
    public String getTitle() {
        return "欲购清单";
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void bindListener(ToolbarController controller, int tabPosition) {
        controller.clearRightViews();
    }

    private void resetState() {
        // Called from onItemAction: it clears the view model's loading flag, turns load more back
        // on and asks the controller to refresh.
        itemListPresenter.loading.set(false);
        shopListController.setCanLoadMore(true);
        shopListController.postRefresh();
    }

    public void showInputDialog() {
        // Each call builds a new bottom dialog bound to addItemForm. The listener is set before
        // show so saveWish reaches this fragment, and the close callback is set after show.
        inputDialog = new DataBindingDialogFragment.Builder()
                .setContext(getActivity())
                .setLayoutId(R.layout.dialog_input_fragment_layout)
                .setViewModel(addItemForm)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .build(InputDialogFragment.class);
        inputDialog.setListener(this);
        inputDialog.show(getChildFragmentManager(), InputDialogFragment.class.getSimpleName());
        inputDialog.setCallback(InputDialogShowCallback.create(this));
        Analytics.onEvent("Planlist_ItemAdd");
    }
    @Override
    public void onWishAdded() {
        // An added wish resets the open input dialog's form.
        if (inputDialog != null) {
            inputDialog.getViewModel().reset();
        }
    }

    @Override
    public void onLoadSuccess() {
        // Closes the loading dialog and redraws every row.
        closeLoadingDialog();
        notifyAdapter(recyclerView);
    }

    private void showGuide() {
        // The guide runs only when the layout manager's getItemCount() is 4 and footItems holds
        // exactly one entry. The 100 ms delay lets the rows lay out first.
        if (recyclerView.getLayoutManager().getItemCount() == 4 && itemListPresenter.footItems.size() == 1) {
            recyclerView.postDelayed(GuideHighlightRunnable.create(this), 100);
        }
    }

    private void notifyAdapter(RecyclerView view) {
        // Needs an adapter to be set on the view; notifyDataSetChanged redraws every row.
        view.getAdapter().notifyDataSetChanged();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoading();
    }

    @Override
    public void onPageLoadFinished(boolean isFirstPage, boolean loadFailed) {
        // A failed later page only unlocks the scroll trigger so that scrolling to the bottom can
        // try again. A failed first page swaps the list and add button for the network error view,
        // whose retry button calls requestPage(0), and success shows the list again.
        closeLoadingDialog();

        if (loadFailed) {
            if (!isFirstPage) {
                loadingLocked = false;
            } else {
                getContentView().findViewById(R.id.rlNetError).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.recycler_shoplist_all).setVisibility(View.GONE);
                getContentView().findViewById(R.id.ivAddShopList).setVisibility(View.GONE);
            }
        } else {
            getContentView().findViewById(R.id.rlNetError).setVisibility(View.GONE);
            getContentView().findViewById(R.id.recycler_shoplist_all).setVisibility(View.VISIBLE);
            getContentView().findViewById(R.id.ivAddShopList).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTextBill(RespText2Bill respText2Bill) {
        if (respText2Bill != null) {
            // A null response does nothing; otherwise the bill screen is opened from a posted
            // Handler task with request code 111.
            new Handler().post(OpenBillDetailRunnable.create(this, respText2Bill));
        }
    }

    public void lockLoading() {
        loadingLocked = true;
    }

    @Override
    public void unlockLoading() {
        loadingLocked = false;
    }

    @Override
    public void showPage(int position) {
        onLoadSuccess();
        // The list is redrawn first, then position is scrolled into view 500 ms later by
        // ScrollToPositionRunnable.
        recyclerView.postDelayed(ScrollToPositionRunnable.create(this, position), 500);
    }

    /**
     * Items at or above the first visible row, or below the last one, are jumped to with
     * scrollToPosition(itemIndex). A visible item is scrolled by its child's top so it reaches the
     * top. The child index counts from the first visible row, e.g. item 7 with first row 5 is
     * child 2.
     */
    public void scrollItemIntoView(LinearLayoutManager layoutManager, RecyclerView recyclerView, int itemIndex) {
        int currentFirstIndex = layoutManager.findFirstVisibleItemPosition();
        int currentLastIndex = layoutManager.findLastVisibleItemPosition();
        if (itemIndex <= currentFirstIndex) {
            recyclerView.scrollToPosition(itemIndex);
        } else if (itemIndex <= currentLastIndex) {
            int movedIndex = itemIndex - currentFirstIndex;
            // getChildAt counts only the attached children, hence the offset from the first
            // visible row.
            View targetItemView = recyclerView.getChildAt(movedIndex);
            // The child's top is its distance from the list's top edge, so a top of 240 gives
            // scrollBy(0, 240) and lifts the item to the top.
            int moveY = targetItemView.getTop();
            recyclerView.scrollBy(0, moveY);
        } else {
            recyclerView.scrollToPosition(itemIndex);
        }
    }

    @Override
    public void showEmpty() {
        // Redraws the rows, then starts the guide if the item counts match.
        notifyAdapter(recyclerView);
        showGuide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code. 1111 carries a price extra (0 if
        // absent), which is recorded for pendingWishId in cents, e.g. 12.34 becomes 1234, and
        // BusEvent type 1 is posted.
        if (resultCode == 1111 && data != null) {
            double money = data.getDoubleExtra("price", 0);
            if (pendingWishId != -1) {
                showLoading();
                final WishRecordRequest request = new WishRecordRequest();
                request.setId(pendingWishId);
                request.setPrice(Math.round(money * 100));
                wishListPresenter.recordWish(request);

                EventBus.getDefault().post(new BusEvent(1));
            }
        } else if(resultCode == 1112 && data != null) {
            // 1112 carries the wish detail object. When wish_list_change_boughtime is true, the
            // list reloads from lastIndex 0 targeting that wish's id; otherwise the item goes to
            // removeWishItem.
            ShopListItem wishListResponse = (ShopListItem) data.getSerializableExtra("wish_list_detail_obj");
            boolean isChange = data.getBooleanExtra("wish_list_change_boughtime", false);
            if (wishListResponse != null) {
                if (isChange) {
                    ShopListStore.getInstance().setLastIndex(0L);
                    requestPage(wishListResponse.getId());
                } else {
                    showLoading();
                    wishListPresenter.removeWishItem(wishListResponse);

                }
            }
        }
    }
    /**
     * Receiver that, on a close-system-dialogs broadcast whose reason extra is homekey, calls
     * hideInput on the open input dialog; a missing reason or any other value is ignored.
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    if (reason.equals(homeKeyValue)) {
                        dismissInputOnHome();//按下了home键
                    }
                }
            }
        }
    }

    @Override
    public void saveWish(InputDialogViewModel inputDialogViewModel) {
        // The price text is turned into rounded cents, e.g. 9.9 becomes 990, and an empty price or
        // alert time becomes 0; the request also carries the current sheet and user ids.
        if (inputDialogViewModel != null) {
            final WishListSaveRequest request = new WishListSaveRequest();
            request.setName(inputDialogViewModel.name.get());
            request.setPrice(Math.round(Double.valueOf(TextUtils.isEmpty(inputDialogViewModel.price.get()) ? "0" : inputDialogViewModel.price.get()) * 100));
            request.setAlertTime(Long.valueOf(TextUtils.isEmpty(inputDialogViewModel.buyNoticeTime.get()) ? "0" : inputDialogViewModel.buyNoticeTime.get()));
            request.setMustHave(inputDialogViewModel.mustBuy.get());
            request.setUserSheetId(AppState.getInstance().getCurrentSheetId());
            request.setUid(UserSession.getInstance().getUserId());
            showLoading();
            wishListPresenter.saveWish(request);
        }
    }

    @Override
    public void onItemClick(View view, ItemVM vm) {
        if (vm != null && vm instanceof ShopListItemVM) {
            ShopListItemVM shopListItemVM = (ShopListItemVM) vm;
            // Toggles ownership: alreadyHave 1 sends action 0 and logs the undone event, and any
            // other value sends action 1 and logs the done event.
            int action = shopListItemVM.alreadyHave.get() == 1 ? 0 : 1;
            final WishListHaveRequest request = new WishListHaveRequest();
            request.setAction(action);
            request.setId(shopListItemVM.getId());
            showLoading();
            wishListPresenter.checkWishHave(request);
            EventTracker.logIdEvent(action == 0 ? "Planlist_DownItem_Undone" : "Planlist_UpItem_Done",shopListItemVM.getId());
        }
    }

    @Override
    public void onItemLongClick(View view, ItemVM vm) {
        // Runs only with ShopListFeature enabled. Name and price are joined by a space and commas
        // are removed, e.g. Shoes and 1,299 give Shoes 1299. Blank content sends nothing, and the
        // id is kept in pendingWishId for the purchase record made in onActivityResult.
        if (ShopListFeature.isEnabled() && vm != null && vm instanceof ShopListItemVM) {
            ShopListItemVM shopListItemVM = (ShopListItemVM) vm;
            StringBuffer text = new StringBuffer();
            text.append(shopListItemVM.name.get())
                    .append(" ")
                    .append(shopListItemVM.price.get());

            String content = text.toString().replaceAll(",", "").trim();
            if (!TextUtils.isEmpty(content)) {
                showLoading();
                pendingWishId = shopListItemVM.getId();
                ReqText2Bill req = new ReqText2Bill();
                req.setUser_sheet_id(AppState.getInstance().getCurrentSheetId());
                req.setContent(content);
                req.setWay(2);
                wishListPresenter.convertText2Bill(req);
                EventTracker.logIdEvent("Planlist_DownItem_GotoJZ",shopListItemVM.getId());
            }
        }
    }

    @Override
    public void onItemAction(View view, ItemVM vm) {
        resetState();
    }

    @Override
    public void onItemSelected(ItemVM vm) {
        // Opens the detail screen with request code 1112, whose 1112 result onActivityResult
        // handles; the tracking event depends on alreadyHave being 1 or 0, and any other value
        // logs nothing.
        if (ShopListFeature.isEnabled() && vm != null && vm instanceof ShopListItemVM) {
            ShopListItemVM shopListItemVM = (ShopListItemVM) vm;
            Intent detail = new Intent(getActivity(), ShopListDetailActivity.class);
            detail.putExtra("wish_list_detail_id", shopListItemVM.getId());
            startActivityForResult(detail, 1112);
            if (shopListItemVM.alreadyHave.get() == 1) {
                EventTracker.logIdEvent("Planlist_DownItem_Detail",shopListItemVM.getId());
            } else if (shopListItemVM.alreadyHave.get() == 0) {
               EventTracker.logIdEvent("Planlist_UpItem_Detail",shopListItemVM.getId());
            }
        }
    }

    @Override
    public void onItemRemoved(final ItemVM vm) {
        // The menu is built only when none is open; ItemMenuCallback gets this fragment and vm,
        // and the dismiss listener goes on the dialog that show returns.
        if (vm != null && vm instanceof ShopListItemVM && itemMenuDialog == null) {
            itemMenuDialog = new MaterialDialog.Builder(context);
            // The menu lists 修改 and 删除 (items_alter_and_delte holds only 删除 for the home lists);
            // ItemMenuCallback acts on the entry chosen.
            itemMenuDialog.title("请选择").items(R.array.items_shoplist_alter_and_delete)
                    .itemsCallback(ItemMenuCallback.create(this, vm));
            itemMenuDialog.show().setOnDismissListener(ShopListDismissListener.create(this));
        }
    }
    /** The item menu closed: the next long press may open it again. */
    void onCancel(DialogInterface dialog) {
        itemMenuDialog = null;
    }

    /** The guide: the first wish's tick area, once laid out, shows pressed for a moment. */
    void dealLayoutListener(final RelativeLayout layout) {
        if (guideShown) {
            return;
        }
        guideShown = true;
        layout.setPressed(true);
        // The pressed state is cleared 600 ms later on the layout's own message queue.
        layout.postDelayed(() -> layout.setPressed(false), 600);
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.getInstance().show(message);
    }

    void hideKeyboard() {
        // Hides the keyboard with the token of the activity window's decor view and no flags.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    private void dismissLoading() {
        // Nulls the dialog after dismissing it, so showLoadingDialog creates a new one next time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        // Reuses an existing dialog and shows it only when it is hidden, so repeated showLoading
        // calls show it once.
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.create(getContext());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(false);
        }
    }

    private void dismissInputOnHome() {
        // Does nothing when no input dialog has been built or onDestroy has cleared it.
        if (inputDialog != null)
            inputDialog.hideInput();
    }
}
