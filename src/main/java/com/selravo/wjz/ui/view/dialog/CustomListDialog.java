/*
 * A base class for a titled list dialog whose rows come from a subclass. The constructor shows the
 * activity's loading view and starts an AsyncTask: getDataList runs on a background thread. Back
 * on the main thread, the loading view is hidden, the rows are added to the model and showDialog
 * builds the list, registers with EventBus and shows a CustomPositionDialog. While the dialog is
 * open, events 45 and 46 append a row and 47 removes one. Dismissing or destroying unregisters
 * from EventBus. Subclasses supply the data and item clicks, and may override the action click and
 * onDismissed.
 */
package com.selravo.wjz.ui.view.dialog;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.Base;
import com.selravo.wjz.adapter.BindingHolder;
import com.selravo.wjz.adapter.BindingRecycleAdapter;
import com.selravo.wjz.adapter.BindingRecycleCallBack;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.databinding.LayoutDialogListItemBinding;
import com.selravo.wjz.databinding.LayoutTitleWithListBinding;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.model.DialogListModel;
import com.selravo.wjz.mvp.model.VNameModel;
import com.selravo.wjz.other.DividerItemDecoration;
import com.selravo.wjz.other.EventCenter;
import com.selravo.wjz.ui.tint.ThemeMenager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 列表选择器：
 * 1.带标题和操作按钮的列表对话框
 * 2.选择项目事件回调功能
 */
public abstract class CustomListDialog<T extends VNameModel> extends BasePresenter<IView, DialogListModel<T>>
        implements BindingRecycleCallBack {
    /**
     * Created only in showDialog after loading finishes, so it is null before then.
     */
    private CustomPositionDialog positionDialog;
    private Base activity;
    /**
     * Passed straight to CustomPositionDialog together with cancelable.
     */
    private int position;
    private boolean cancelable;
    private boolean showAction;
    private BindingRecycleAdapter<T> adapter;

    /**
     * Wraps the subclass listener so that a tap hides the dialog first. getItemClickListener is
     * asked again on every click, so it may return a different listener or null over time.
     */
    private OnItemClickListener<T> itemClickListener = new OnItemClickListener<T>() {
        @Override
        public void onItemClick(ViewGroup parent, View view, T t, int position) {
            handleItemClick(parent, view, t, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, T t, int position) {
            return handleItemLongClick(parent, view, t, position);
        }

        public void handleItemClick(ViewGroup parent, View view, T t, int position) {
            positionDialog.hide();
            if (getItemClickListener() != null) {
                getItemClickListener().onItemClick(parent, view, t, position);
            }
        }

        public boolean handleItemLongClick(ViewGroup parent, View view, T t, int position) {
            if (getItemClickListener() != null) {
                return getItemClickListener().onItemLongClick(parent, view, t, position);
            }
            // With no subclass listener, a long press is still reported as handled.
            return true;
        }
    };

    public CustomListDialog(Base activity, IView iView, int position, boolean cancelable,
                            boolean showAction, String title, String action) {
        super(iView);
        this.activity = activity;
        this.position = position;
        this.cancelable = cancelable;
        this.showAction = showAction;
        this.activity.showLoadingView(false);
        setModel(new DialogListModel<T>());
        getModel().title.set(title);
        getModel().action.set(action);
        // getDataList runs off the main thread, so it must not touch views; the dialog appears
        // only after onPostExecute.
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... params) {
                return loadData(params);
            }

            @Override
            protected void onPostExecute(List<T> list) {
                onDataLoaded(list);
            }

            //加载数据
            protected List<T> loadData(Void... params) {
                return getDataList();
            }

            //数据加载完成
            protected void onDataLoaded(List<T> list) {
                CustomListDialog.this.activity.hideLoadingView(true);
                // getDataList must return a non-null list, because addAll is called on its result.
                getModel().dataList.addAll(list);
                showDialog();
            }
        }.execute();

    }

    /**
     * 获取列表数据
     */
    public abstract List<T> getDataList();

    /**
     * 获取列表点击事件
     */
    public abstract OnItemClickListener<T> getItemClickListener();

    //显示对话框
    private void showDialog() {
        // The adapter shares the model's list, so the event handler can change that list and
        // notify the adapter directly.
        adapter = new BindingRecycleAdapter<>(getModel().dataList, this);
        View contentView =
                LayoutInflater.from(activity).inflate(R.layout.layout_title_with_list, null);
        LayoutTitleWithListBinding binding = DataBindingUtil.bind(contentView);
        binding.setModel(getModel());
        binding.setPresenter(this);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        TextView text_action = (TextView) contentView.findViewById(R.id.tv_action);
        // Without the action the button is set to GONE, so it takes no space in the layout.
        if (showAction) {
            text_action.setTextColor(ThemeMenager.getThemeColor());
        } else {
            text_action.setVisibility(View.GONE);
        }
        RecyclerView rlv_dataList = (RecyclerView) contentView.findViewById(R.id.rlv_datalist);
        rlv_dataList.setLayoutManager(llm);
        rlv_dataList.setAdapter(adapter);
        rlv_dataList.addItemDecoration(new DividerItemDecoration(activity, 1));
        // Registration follows the adapter's creation, so any event handled below finds an
        // adapter.
        EventBus.getDefault().register(this);
        positionDialog = new CustomPositionDialog(activity, contentView, position,
                cancelable);
        positionDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Both dismiss and onDestroy may unregister, so each checks first to avoid
                // unregistering twice.
                if (EventBus.getDefault().isRegistered(CustomListDialog.this)) {
                    EventBus.getDefault().unregister(CustomListDialog.this);
                }
                // Called after the unregister, so subclasses can release their own resources here.
                CustomListDialog.this.onDismissed();
            }
        });
        positionDialog.show();
    }

    /**
     * dismiss 回调 你可以在此方法 释放参数
     */
    public void onDismissed() {

    }

    /**
     * 创建条目viewHolder
     */
    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_dialog_list_item,
            parent, false);
        LayoutDialogListItemBinding binding = DataBindingUtil.bind(view);
        // Each holder gets the shared list and the wrapping listener, so clicks reach the subclass
        // only through that wrapper.
        return new BindingHolder<>(view, binding, getModel().dataList, itemClickListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dismiss listener may already have unregistered, hence the check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 条目类型
     */
    @Override
    public int getViewType(int position) {
        // All rows use one layout.
        return 0;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        VNameModel model = getModel().dataList.get(position);
        // 31 为条目布局中名称变量的 id
        holder.getBinding().setVariable(31, model);
        // Applies the binding immediately so a recycled row does not briefly show the previous
        // item.
        holder.getBinding().executePendingBindings();
    }

    /**
     * 获取数据数量
     */
    public long getDataCount() {
        // Widens the int size to long.
        return getModel().dataList.size();
    }

    //eventBus
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        VNameModel model = null;
        int size = 0;
        switch (eventCenter.getEventCode()) {
            // Codes 45 and 46 both append at the end and notify at the old size; with 3 rows, the
            // new row goes to index 3.
            case 45://局部刷新列表
                model = (VNameModel) eventCenter.getData();
                size = getModel().dataList.size();
                getModel().dataList.add(model);
                adapter.notifyItemInserted(size);
                break;

            case 46://局部刷新列表
                model = (VNameModel) eventCenter.getData();
                size = getModel().dataList.size();
                getModel().dataList.add(model);
                adapter.notifyItemInserted(size);
                break;

            case 47://移除条目 局部刷新列表
                model = (VNameModel) eventCenter.getData();
                size = getModel().dataList.size();
                // Matching is by reference, not equals, so the event must carry the same object
                // already in the list. The loop stops at the first match, and an unmatched item
                // leaves the list untouched.
                for (int i = 0; i < size; i++) {
                    VNameModel model_item = getModel().dataList.get(i);
                    if (model_item == model) {
                        getModel().dataList.remove(model);
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * action click
     */
    public View.OnClickListener getActionClickListener() {
        // Returns null by default, so the action does nothing unless a subclass overrides this.
        return null;
    }

    /**
     * onViewClick
     */
    public void onViewClick(View view) {
        // Forwards the click only when a listener is returned.
        if (getActionClickListener() != null) {
            getActionClickListener().onClick(view);
        }
    }

}
