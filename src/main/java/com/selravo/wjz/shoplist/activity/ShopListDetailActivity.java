/*
 * Shows and edits one wish-list item. onCreate injects the model and presenter and registers this
 * activity as the model's get and save listener. When the network is up, it requests the item
 * whose id came from the intent. dataGetFinish reveals the content and builds the date picker and
 * the must-have picker from the loaded item; the picker callbacks write their choices back into
 * the model's item. The toolbar finish action validates the view model and asks the presenter to
 * save, and dataSaveFinish returns the saved item to the caller. onDestroy removes the listener
 * and holder registrations.
 */
package com.selravo.wjz.shoplist.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.budget.activity.BaseBindingActivity;
import com.selravo.wjz.databinding.ShopListDetailBinding;
import com.selravo.wjz.home.track.EventTracker;
import com.selravo.wjz.shoplist.callback.WishDetailContract;
import com.selravo.wjz.shoplist.data.CardBean;
import com.selravo.wjz.shoplist.data.request.WishListDetailRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.necessity.NecessityLevel;
import com.selravo.wjz.shoplist.viewmodel.ShopListItemEditViewModel;
import com.selravo.wjz.shoplist.weight.InputDialogFragment;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.ui.view.ToastHelper;
import com.selravo.wjz.utils.StringUtils;
import com.lanrovan.wjz.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * 备注：心愿清单 详情
 */
public class ShopListDetailActivity extends BaseBindingActivity<ShopListDetailBinding, ShopListItemEditViewModel>
        implements WishDetailContract.OnDataGetListener, WishDetailContract.OnDataSaveListener {
    /**
     * Created in initViewModel, handed to the model as item holder in initComponent, and validated
     * before every save.
     */
    private ShopListItemEditViewModel mShopListDetailVM;
    /**
     * Built only in initCustomTimePicker, which runs from dataGetFinish after a successful load.
     */
    private TimePickerView pvTime;
    /**
     * Built only in initCustomOptionPicker, after a successful load; its rows are the entries of
     * cardItem.
     */
    private OptionsPickerView<CardBean> pvCustomOptions;
    /**
     * Cancel button of the time picker layout, captured when that layout is inflated. Its text
     * doubles as state: while it reads TYPE_NOTICE_NOT_EMPTY, a click clears the alert time.
     */
    private TextView mTvCancle;
    private EditText mEditName;
    private long mId;
    /**
     * Button texts compared with TextUtils.equals in the cancel handler, so changing either string
     * changes what a cancel click does.
     */
    public static final String TYPE_NOTICE_EMPTY = "取消";
    public static final String TYPE_NOTICE_NOT_EMPTY = "取消提醒";

    /**
     * Filled by initData in the order NOSETTING, MUSTHAVE, NOTMUSTHAVE, so a picker position is an
     * index into this list.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    /**
     * Must-have code of the current choice, used to preselect the picker row; kept equal to the
     * item's code after a pick.
     */
    private int mMustBuySelected = NecessityLevel.NOSETTING.getCode();
    /**
     * Bought time as loaded, compared with the saved item's bought time in dataSaveFinish.
     */
    private long mOriginBoughtTime;
    @Inject
    WishDetailContract.WishDataModel mShopListDetailModel;
    @Inject
    WishDetailContract.DetailPresenter mShopListDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so mShopListDetailModel and the presenter are non-null when
        // initComponent uses them.
        MyApplication.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initComponent();
        initView();
        initData();
        tryLoadData();

        // mId here is the value parseIntent read from the intent, or 0 when the extra is absent.
        EventTracker.logIdEvent("PlanItem_Page", mId);
    }

    /**
     * Without a network the error panel is shown. Otherwise both panels are hidden and the fetch
     * is posted 50 ms later; the content stays hidden until dataGetFinish reveals it. The retry
     * button calls this again.
     */
    private void tryLoadData() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            findViewById(R.id.rlNetError).setVisibility(View.VISIBLE);
            findViewById(R.id.slv_content).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlNetError).setVisibility(View.GONE);
            findViewById(R.id.slv_content).setVisibility(View.GONE);
            new Handler().postDelayed(()-> getDataFromService(), 50L);
        }
    }

    private void initComponent() {
        // The model keeps the view model as its item holder until onDestroy clears it.
        mShopListDetailModel.setItemHolder(mShopListDetailVM);
        mShopListDetailModel.addGetListener(this);
        mShopListDetailModel.addSaveListener(this);
    }

    private void initView() {
        findViewById(R.id.btnRetry).setOnClickListener(v -> {tryLoadData();});
        EditText etPrice = findViewById(R.id.et_price);
        // Price input goes through the price filter and uses a decimal number keyboard.
        etPrice.setFilters(
                new InputFilter[]{new InputDialogFragment.PriceInputFilter()});
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextView tvAlert = findViewById(R.id.tv_alert);
        TextView tvBoughtTime = findViewById(R.id.tv_bought_time);
        TextView tvMustHave = findViewById(R.id.tv_must_have);
        // Both rows open the same picker. Whether it edits the bought date or the alert time was
        // fixed from item.alreadyHave() when the picker was built.
        tvAlert.setOnClickListener(v -> {pvTime.show(true);});
        tvBoughtTime.setOnClickListener(v -> {pvTime.show(true);});
        // The wheel is first moved to the row of mMustBuySelected, so reopening shows the last
        // choice; an unknown code lands on row 0, "not set".
        tvMustHave.setOnClickListener(v -> {pvCustomOptions.setSelectOptions(findPosition(mMustBuySelected));pvCustomOptions.show(true);});
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_list_detail;
    }

    @Override
    protected ShopListItemEditViewModel initViewModel() {
        mShopListDetailVM =new ShopListItemEditViewModel();
        return mShopListDetailVM;
    }

    @Override
    protected void parseIntent() {
        if (null != getIntent()) {
            // A missing extra gives id 0.
            mId = getIntent().getLongExtra("wish_list_detail_id", 0L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        logCurrentPageShowEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mEditName) {
            mEditName.removeTextChangedListener(textWatcher);
        }
        // Undoes the registrations made in initComponent, so the model stops calling back into
        // this finished activity.
        mShopListDetailModel.clearItemHolder(mShopListDetailVM);
        mShopListDetailModel.removeGetListener(this);
        mShopListDetailModel.removeSaveListener(this);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing, while the focused view still has its window
        // token.
        hideSoftInput();
        super.finish();
        overridePendingTransition(0, R.anim.right_out);
    }

    private void logCurrentPageShowEvent() {

    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int resId) {
        controller.reset();
        controller.setNavigationIcon(R.drawable.ic_back_white);
        controller.setTitleRes(R.string.wish_list_detail_title);
        // This menu carries action_finish, which onToolbarItemSelected turns into a save.
        controller.inflateMenu(new int[]{R.menu.menu_budget_set});
    }

    @Override
    public void dataGetFinish(ShopListItem setting) {
        // A null item shows a toast and closes the screen.
        hideLoadingView(true);
        if (null == setting) {
            showToast("获取数据失败");
            finish();
        } else {
            // id -524 marks a failed request, so the network error view is shown
            if (setting.getId() == -524) {
                // The content panel stays hidden, because tryLoadData hid it.
                findViewById(R.id.rlNetError).setVisibility(View.VISIBLE);
            } else {
                // Kept to tell, on save, whether the bought time was changed.
                mOriginBoughtTime=setting.getBoughtTime();
                int mustHave =setting.getMustHave();
                // fromCode gives null for a code with no level; such a code counts as not
                // set.
                mMustBuySelected = NecessityLevel.fromCode(mustHave) != null ? mustHave : NecessityLevel.NOSETTING.getCode();
                // The pickers are built only here, from the loaded item, so their ranges and
                // columns follow its alreadyHave state.
                findViewById(R.id.slv_content).setVisibility(View.VISIBLE);
                initCustomTimePicker();
                initCustomOptionPicker();
            }
        }
    }

    @Override
    public void dataSaveFinish(ShopListItem setting) {
        hideLoadingView(true);
        if (setting == null) {
            showToast("网络不给力");
        } else {
            Intent data = new Intent();
            data.putExtra("wish_list_detail_obj", setting);
            // True when the saved bought time differs from the loaded one; for example, loaded 0
            // and a date then picked gives true.
            data.putExtra("wish_list_change_boughtime",mOriginBoughtTime != setting.getBoughtTime());
            // The caller receives result code 1112 with the saved item under
            // "wish_list_detail_obj".
            setResult(1112, data);
            finish();
        }
    }

    @Override
    public boolean onToolbarItemSelected(int itemId) {
        switch (itemId) {
            // Item id -1 closes the screen without saving.
            case -1:
                finish();
                break;
            case R.id.action_finish:
                // validate returns an error message, or null when the item may be saved; on an
                // error only the toast is shown.
                String err = mShopListDetailVM.validate();
                if (null != err) {
                    showToast(err);
                    break;
                }

                // The save is posted 50 ms later rather than run inline.
                new Handler().postDelayed(() -> saveDataToService(), 50L);
                break;
        }

        // Every item id is reported as handled.
        return true;

    }


    /**
     * Sends the id from the intent and shows the loading view; the reply comes back through
     * dataGetFinish, the model's get listener.
     */
    final void getDataFromService() {
        WishListDetailRequest request = new WishListDetailRequest();
        request.setId(mId);
        showLoadingView(false);
        mShopListDetailPresenter.requestDetail(request);
    }

    /**
     * The loading view stays up until dataSaveFinish hides it.
     */
    final void saveDataToService() {
        showLoadingView(false);//显示正在保存数据
        mShopListDetailPresenter.requestSave();//在此发送
    }

    /**
     * Moves the cursor to the end of the name after each change, whenever the text is not empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(mEditName.getText().toString())) {
                mEditName.setSelection(mEditName.getText().length());
            }
        }
    };


    /**
     * Builds the picker in one of two modes. For an owned item it picks the bought day, from 1
     * January 2016 to today 23:59, starting at the bought time or now. Otherwise it picks the
     * alert date and time, from now to 31 December 2028, starting at the later of the alert time
     * and now.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        ShopListItem item=mShopListDetailModel.getItem();
        // Calendar months count from 0, so the months are named: the range is 1 January 2016
        // to 31 December 2028.
        startDate.set(2016, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, Calendar.DECEMBER, 31);
        if (item.alreadyHave()) {

            if (item.getBoughtTime()!=0)
                selectedDate.setTimeInMillis(item.getBoughtTime());
        } else {
            if (item.getAlertTime()!=0)
                selectedDate.setTimeInMillis(Math.max(item.getAlertTime(),System.currentTimeMillis()));
        }
        if (item.alreadyHave()) {

            endDate.setTimeInMillis(System.currentTimeMillis());
            // The end is moved to 23:59 today so any time today can be selected, but no future
            // day.
            endDate.set(endDate.get(Calendar.YEAR),endDate.get(Calendar.MONTH),endDate.get(Calendar.DAY_OF_MONTH),23,59);
        } else {
            // The start is moved to now, so past alert times cannot be scrolled to.
            startDate.setTimeInMillis(System.currentTimeMillis());
        }
        //时间选择器
        pvTime = new TimePickerBuilder(getContext(), (Date date, View v) -> {

            ShopListItem itemNew=mShopListDetailModel.getItem();
            if (itemNew.alreadyHave()) {
                Calendar calendar = Calendar.getInstance();
                Calendar boughtDate = Calendar.getInstance();
                calendar.setTimeInMillis(date.getTime());
                // Calendar.set with year, month and day leaves the hour and minute from
                // getInstance, so the bought time becomes the chosen day at the current clock
                // time.
                boughtDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                itemNew.setBoughtTime(boughtDate.getTime().getTime());
            } else {
                // A past alert is rejected with a toast, and the return skips dismiss, so the
                // picker stays open for another choice.
                if (null != date && date.getTime() < System.currentTimeMillis()) {
                    ToastHelper.getInstance().show("提醒时间设置不能小于当前时间");
                    return;
                }
                // A null date clears the alert by storing 0.
                itemNew.setAlertTime(null == date ? 0 : date.getTime());
            }
            mShopListDetailModel.setItem(itemNew);

            // Keeps the cancel button text in step with the new alert, so the next cancel click
            // does the right thing.
            if (null != mTvCancle) {
                if (mShopListDetailModel.getItem().getAlertTime() != 0) {
                    mTvCancle.setText(TYPE_NOTICE_NOT_EMPTY);
                } else {
                    mTvCancle.setText(TYPE_NOTICE_EMPTY);
                }
            }
            pvTime.dismiss();
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, (View v) -> {
                    TextView tvFinish = v.findViewById(R.id.tvFinish);
                    tvFinish.setText("确认");
                    // Kept in a field so the date callback above can update its text.
                    mTvCancle = v.findViewById(R.id.tvCancle);
                    if (mShopListDetailModel.getItem().alreadyHave()) {
                        TextView tvTitle= v.findViewById(R.id.tvTitle);
                        tvTitle.setText("购买时间");
                        // For an owned item, cancel only closes the picker.
                        mTvCancle.setText(TYPE_NOTICE_EMPTY);
                    } else {
                        TextView tvTitle= v.findViewById(R.id.tvTitle);
                        tvTitle.setText("购买提醒" );
                        if (0 != mShopListDetailModel.getItem().getAlertTime()) {
                            mTvCancle.setText(TYPE_NOTICE_NOT_EMPTY);
                        } else {
                            mTvCancle.setText(TYPE_NOTICE_EMPTY);
                        }
                    }
                    // The button's current text decides the action: clear the alert and close, or
                    // just close.
                    mTvCancle.setOnClickListener(cancel->{
                        ShopListItem itemOld=  mShopListDetailModel.getItem();
                        if (TextUtils.equals(mTvCancle.getText().toString(), TYPE_NOTICE_NOT_EMPTY)) {
                            itemOld.setAlertTime(0L);
                            mShopListDetailModel.setItem(itemOld);
                            mTvCancle.setText(TYPE_NOTICE_EMPTY);
                            ToastHelper.getInstance().show("购买提醒已取消");
                            pvTime.dismiss();
                        } else {
                            pvTime.dismiss();
                        }
                    });
                    tvFinish.setOnClickListener(tvf->{
                        // returnData runs the date callback. After a rejected alert that callback
                        // has not dismissed the picker, so this dismiss still closes it.
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                })
                .setBgColor(Color.parseColor("#f8f8f8")).setContentTextSize(18)
                .setType(new boolean[]{true, true, true, !mShopListDetailModel.getItem().alreadyHave(), !mShopListDetailModel.getItem().alreadyHave(), false})
                .isDialog(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f).setDividerColor(Color.parseColor("#dddddd"))
                .setTextXOffset(0, 0, 0, 0, 0, 0).isCenterLabel(true).build();
        setAsDialogMode(pvTime);
    }

    /**
     * Turns a dialog picker into a full-width sheet at the bottom: the container matches the
     * parent width with bottom gravity, the window gets bottom gravity, a slide animation and zero
     * padding, and the large minimum width stretches it across the screen. A picker with no dialog
     * is left as it is.
     */
    private void setAsDialogMode(BasePickerView pv) {
        Dialog mDialog = pv.getDialog();
        if (mDialog != null) {


            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);


            params.leftMargin = 0;
            params.rightMargin = 0;
            pv.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.getDecorView().setMinimumWidth(10000);
            }
        }
    }

    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(getContext(), (int options1, int option2, int options3, View v) -> {
            ShopListItem item = mShopListDetailModel.getItem();
            // options1 indexes cardItem; for example, row 1 stores the MUSTHAVE code in the item.
            item.setMustHave(cardItem.get(options1).getId());
            mShopListDetailModel.setItem(item);
            mMustBuySelected = cardItem.get(options1).getId();

        })
                .setLayoutRes(R.layout.pickerview_custom_options, (View v) -> {
                    TextView tvFinish = v.findViewById(R.id.tvFinish);
                    tvFinish.setText("确认");
                    View tvCancle = v.findViewById(R.id.tvCancle);
                    tvCancle.setOnClickListener((View view)->{

                        pvCustomOptions.dismiss();
                    });
                    TextView tvTitle = v.findViewById(R.id.tvTitle);
                    tvTitle.setText("是否必买");
                    tvFinish.setOnClickListener((View view)->{
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });
                })
                .setBgColor(Color.parseColor("#f8f8f8"))
                .setLineSpacingMultiplier(2.0f).setDividerColor(Color.parseColor("#dddddd"))
                .setContentTextSize(24)

                .isDialog(true)
                .isCenterLabel(false)
                .setSelectOptions(mustHaveConverttoSelectIndex(mShopListDetailModel.getItem().getMustHave()))
                .build();

            // cardItem was already filled by initData in onCreate, before this runs.
            pvCustomOptions.setPicker(cardItem);
        setAsDialogMode(pvCustomOptions);
    }

    /**
     * The order of these adds fixes each level's picker row: 0 not set, 1 must have, 2 not must
     * have.
     */
    private void initData() {
        cardItem.add(new CardBean(NecessityLevel.NOSETTING.getCode(),NecessityLevel.NOSETTING.getLabel()));
        cardItem.add(new CardBean(NecessityLevel.MUSTHAVE.getCode(),NecessityLevel.MUSTHAVE.getLabel()));
        cardItem.add(new CardBean(NecessityLevel.NOTMUSTHAVE.getCode(),NecessityLevel.NOTMUSTHAVE.getLabel()));

    }

    /**
     * Returns the row of the first entry with this code, or 0, the "not set" row, when none
     * matches; for example, the MUSTHAVE code gives 1.
     */
    private int findPosition(int code) {

        for (CardBean item: cardItem) {
            if (item.getId()==code) {
                return cardItem.indexOf(item);
            }
        }
        return 0;
    }

    //辅助方法
    private int mustHaveConverttoSelectIndex(int code) {
        if (null != cardItem ) {
            for (int i = 0; i < cardItem.size(); i++) {
                CardBean item=cardItem.get(i);
                if (item.getId() == code) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing when no view has focus.
     */
    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != manager && getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }


}
