/*
 * Home-screen card that shows a flow layout. bindEntity copies the entity's header fields into
 * observables and pushes its card data into the model. bindBinding attaches the views, installs
 * the long-press forwarder and queues the first load, and refresh queues another load with the
 * refresh flag set. Loads run through FlowLoadAction, which reads this card's package-visible
 * fields when it fires, and visibility changes are passed on to the loader.
 */
package com.selravo.wjz.home.operatecard;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.databinding.FlowCardBinding;
import com.selravo.wjz.home.card.CardController;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateCardDATA;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateEntity;
import com.selravo.wjz.home.item.base.BaseOperateCard;
import com.selravo.wjz.home.loader.FlowCardLoader;
import com.selravo.wjz.home.model.card.FlowCardModel;
import com.lanrovan.wjz.databinding.ObservableString;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FlowOperateCard extends BaseOperateCard {
    public FlowCardModel model;

    /*标题*/
    public ObservableString typeName = new ObservableString();
    /*子标题*/
    public ObservableString subTitle = new ObservableString();
    /* 是否有子标题 */
    public ObservableBoolean hasSubTitle = new ObservableBoolean(false);
    /**
     * 能否删除
     */
    public ObservableBoolean canDeleteObservable = new ObservableBoolean(false);

    private int typeId;
    private int templateId;
    /**
     * These package-visible fields, together with binding, loader and context below, are read
     * directly by FlowLoadAction.
     */
    String cardLinkUrl;
    long id;
    private boolean canDelete;

    /**
     * Null until bindBinding runs; FlowLoadAction skips loading while it is null.
     */
    FlowCardBinding binding;
    private FlowOperateEntity entity;
    FlowCardLoader loader = new FlowCardLoader();
    Context context;

    public FlowCardModel getModel() {
        return model;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    @Override
    public int getTemplateId() {
        return templateId;
    }

    /**
     * Creates the model and gives it a back-reference to this card; the same model object is
     * returned by getController.
     */
    public FlowOperateCard(Context context) {
        this.context = context;
        model = new FlowCardModel();
        model.setCard(this);
    }

    public void bindEntity(FlowOperateEntity entity) {
        this.entity = entity;
        typeId = entity.getTypeId();
        canDelete = entity.supportDelete();
        typeName.set(entity.getTypeName());
        subTitle.set(entity.getSubTitle());
        templateId = entity.getTemplateId();
        cardLinkUrl = entity.getCardLinkUrl();
        id = entity.getId();
        // TextUtils.isEmpty treats null like an empty string, so a null or "" subtitle sets this
        // to false and any other text sets it to true.
        hasSubTitle.set(!TextUtils.isEmpty(entity.getSubTitle()));

        // Throws ClassCastException if the entity carries card data of another type.
        getModel().setData((FlowOperateCardDATA) entity.getCardData());
        canDeleteObservable.set(canDelete);
    }

    public FlowOperateEntity getEntity() {
        return entity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rv_item_card_flow;
    }

    @Override
    public void bindBinding(ViewDataBinding dataBinding) {
        this.bindBinding((FlowCardBinding) dataBinding);
    }

    @Override
    public void bindData(BaseCardEntity baseCardEntity) {
        this.bindEntity((FlowOperateEntity) baseCardEntity);
    }

    @Override
    public CardController getController() {
        return getModel();
    }

    @Override
    public BaseCardEntity getEntity2() {
        return getEntity();
    }

    public void bindBinding(FlowCardBinding binding) {
        this.binding = binding;
        this.binding.overlayLayout.setOnLongClickHandler(FlowLongClickHandler.create(this));
        scheduleLoad(false);
    }

    /**
     * An empty Flowable completes at once; observeOn posts that completion to the main thread, so
     * the load runs there on a later pass rather than inside this call.
     */
    private void scheduleLoad(boolean refresh) {
        Flowable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(FlowLoadAction.create(this, refresh))
                .subscribe();
    }

    @Override
    public void refresh() {
        scheduleLoad(true);

    }

    @Override
    public void onVisibilityChanged(boolean visibility, boolean preVisibility) {
        super.onVisibilityChanged(visibility, preVisibility);
        // Forwarded after the base class has handled the change, so the loader hears of each
        // visibility switch.
        if (visibility)
            this.loader.onVisible();
        else
            this.loader.onInvisible();
    }
}
