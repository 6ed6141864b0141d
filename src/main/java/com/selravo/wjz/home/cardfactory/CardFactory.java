/*
 * Builds the home-screen card view for one card entity. createCard unpacks a CardFactoryArgs from
 * the holder and picks the card class by entity type: product entities by type id, operate
 * entities by subclass, and light entities only when they are a LightCardEntity. Product entities
 * are copied into a type-specific entity with apply before binding, while operate and light
 * entities are used as given. Any entity that matches no branch yields null, so callers must
 * handle a null card.
 */
package com.selravo.wjz.home.cardfactory;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.selravo.wjz.home.card.CardController2;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.BaseProductEntity;
import com.selravo.wjz.home.entity.BillStreamCardEntity;
import com.selravo.wjz.home.entity.ConsumeTredCardEntity;
import com.selravo.wjz.home.entity.ExpenseCatelogCardEntity;
import com.selravo.wjz.home.entity.LightCardEntity;
import com.selravo.wjz.home.entity.LightEntity;
import com.selravo.wjz.home.entity.OperateEntity;
import com.selravo.wjz.home.entity.data.flowcard.FlowOperateEntity;
import com.selravo.wjz.home.entity.data.gridcard.GridOperateEntity;
import com.selravo.wjz.home.entity.data.pagercard.PagerOperateEntity;
import com.selravo.wjz.home.advice.LightAdviceCard;
import com.selravo.wjz.home.widget.base.BaseCardView;
import com.selravo.wjz.home.operatecard.FlowOperateCard;
import com.selravo.wjz.home.operatecard.GridOperateCard;
import com.selravo.wjz.home.operatecard.PagerOperateCard;
import com.selravo.wjz.home.widget.product.BillStreamCard;
import com.selravo.wjz.home.widget.product.ConsumeTredCard;
import com.selravo.wjz.home.widget.product.ExpenseCatelogCard;

public class CardFactory {

    /**
     * Carries the context, entity and controller into createCard; of fills all three in one step.
     */
    public static class CardFactoryArgs {
        private BaseCardEntity entity;
        private Context context;
        private CardController2 presenter;

        public static CardFactoryArgs of(Context context, BaseCardEntity entity, CardController2 presenter) {
            CardFactoryArgs args = new CardFactoryArgs();
            args.context = context;
            args.entity = entity;
            args.presenter = presenter;
            return args;
        }

        public BaseCardEntity getEntity() {
            return entity;
        }

        public Context getContext() {
            return context;
        }

        public CardController2 getPresenter() {
            return presenter;
        }
    }

    /**
     * A null holder returns null at once; holder.get() must not return null, since its getters are
     * called straight away.
     */
    public BaseCardView<? extends BaseCardEntity, ? extends ViewDataBinding> createCard(ArgsHolder<CardFactoryArgs> holder) {
        if (holder == null)
            return null;
        CardFactoryArgs args = holder.get();
        BaseCardEntity entity = args.getEntity();
        CardController2 presenter = args.getPresenter();
        Context context = args.getContext();
        if (entity instanceof BaseProductEntity) {
            // Five product type ids are recognised, 101, 102, 103, 104 and 106; any other id, such
            // as 105, gives null.
            switch (entity.getTypeId()) {
                case 101:
                    BillStreamCardEntity streamCardEntity = new BillStreamCardEntity();
                    streamCardEntity.apply(entity);
                    BillStreamCard streamCard = new BillStreamCard(context);
                    // Only a controller that implements BillStreamCard.Listener is wired to the
                    // bill stream card; any other controller leaves it without a listener.
                    if (presenter instanceof BillStreamCard.Listener) {
                        streamCard.setListener(((BillStreamCard.Listener) presenter));
                    }
                    streamCard.bindEntity(streamCardEntity);
                    return streamCard;
                case 103:
                    ConsumeTredCardEntity tredCardEntity = new ConsumeTredCardEntity();
                    tredCardEntity.apply(entity);
                    // Ids 103 and 104 share ConsumeTredCard and differ only in the boolean passed
                    // to its constructor, true for 103 and false for 104.
                    ConsumeTredCard tredCard = new ConsumeTredCard(context, true);
                    tredCard.bindEntity(tredCardEntity);
                    return tredCard;
                case 104:
                    tredCardEntity = new ConsumeTredCardEntity();
                    tredCardEntity.apply(entity);
                    tredCard = new ConsumeTredCard(context, false);
                    tredCard.bindEntity(tredCardEntity);
                    return tredCard;
                case 102:
                    ExpenseCatelogCardEntity catelogCardEntity = new ExpenseCatelogCardEntity();
                    catelogCardEntity.apply(entity);
                    // Ids 102 and 106 share ExpenseCatelogCard, built with false for 102 and true
                    // for 106.
                    ExpenseCatelogCard catelogCard = new ExpenseCatelogCard(context, false);
                    catelogCard.bindEntity(catelogCardEntity);
                    return catelogCard;
                case 106:
                    catelogCardEntity = new ExpenseCatelogCardEntity();
                    catelogCardEntity.apply(entity);
                    catelogCard = new ExpenseCatelogCard(context, true);
                    catelogCard.bindEntity(catelogCardEntity);
                    return catelogCard;
                default:
                    return null;
            }
        } else if (entity instanceof OperateEntity) {
            // Checks run in order, so the first matching operate subclass wins; an operate entity
            // of none of the three kinds falls through to null.
            if (entity instanceof PagerOperateEntity) {
                PagerOperateCard operateCard = new PagerOperateCard(context);
                operateCard.bindEntity((PagerOperateEntity) entity);
                return operateCard;
            } else if (entity instanceof GridOperateEntity) {
                GridOperateCard operateCard = new GridOperateCard(context);
                operateCard.bindEntity((GridOperateEntity) entity);
                return operateCard;
            } else if (entity instanceof FlowOperateEntity) {
                FlowOperateCard operateCard = new FlowOperateCard(context);
                operateCard.bindEntity((FlowOperateEntity) entity);
                return operateCard;
            }
        } else if (entity instanceof LightEntity) {
            // A LightEntity that is not a LightCardEntity gets no card; LightAdviceCard takes its
            // id, type and budget flags from setCard.
            if (entity instanceof LightCardEntity) {
                LightAdviceCard card = new LightAdviceCard(context);
                card.setCard((LightCardEntity) entity);
                return card;
            }
        }
        // Reached by operate or light entities of an unmatched subclass and by any other entity
        // kind.
        return null;
    }
}
