/*
 * Home-screen card that shows a grid layout. bindEntity copies the entity's header fields into
 * observables and pushes its card data into the model. bindBinding attaches the views, installs
 * the long-press forwarder and queues the first load, and refresh queues another load with the
 * refresh flag set. Loads run through GridLoadAction, which reads this card's package-visible
 * fields and its entity when it fires.
 */
package com.selravo.wjz.home.operatecard;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.databinding.GridCardBinding;
import com.selravo.wjz.home.card.CardController;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateCardDATA;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateEntity;
import com.selravo.wjz.home.item.base.BaseOperateCard;
import com.selravo.wjz.home.loader.GridCardLoader;
import com.selravo.wjz.home.model.card.GridCardModel;
import com.lanrovan.wjz.databinding.ObservableString;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GridOperateCard extends BaseOperateCard {
    public GridCardModel model;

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
     * directly by GridLoadAction.
     */
    String cardLinkUrl;
    long id;
    private boolean canDelete;

    /**
     * Null until bindBinding runs; GridLoadAction skips loading while it is null.
     */
    GridCardBinding binding;
    private GridOperateEntity entity;
    GridCardLoader loader = new GridCardLoader();
    Context context;

    public GridCardModel getModel() {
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
    public GridOperateCard(Context context) {
        this.context = context;
        model = new GridCardModel();
        model.setCard(this);
    }

    public void bindEntity(GridOperateEntity entity) {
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
        getModel().setData((GridOperateCardDATA) entity.getCardData());
        canDeleteObservable.set(canDelete);
    }

    public GridOperateEntity getEntity() {
        return entity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rv_item_card_grid;
    }

    @Override
    public void bindBinding(ViewDataBinding dataBinding) {
        this.bindBinding((GridCardBinding) dataBinding);
    }

    @Override
    public void bindData(BaseCardEntity baseCardEntity) {
        this.bindEntity((GridOperateEntity) baseCardEntity);
    }

    @Override
    public CardController getController() {
        return getModel();
    }

    @Override
    public BaseCardEntity getEntity2() {
        return getEntity();
    }

    public void bindBinding(GridCardBinding binding) {
        this.binding = binding;
        this.binding.overlayLayout.setOnLongClickHandler(GridLongClickHandler.create(this));
        scheduleLoad(false);
    }

    /**
     * An empty Flowable completes at once; observeOn posts that completion to the main thread, so
     * the grid is rebuilt there on a later pass rather than inside this call.
     */
    private void scheduleLoad(boolean refresh) {
        Flowable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(GridLoadAction.create(this, refresh))
                .subscribe();
    }

    @Override
    public void refresh() {
        scheduleLoad(true);

    }
}
