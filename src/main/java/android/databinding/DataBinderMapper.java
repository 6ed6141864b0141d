/*
 * Turns a layout id or a layout tag string into data-binding objects for the app's layouts.
 * getDataBinder(component, view, id) switches on a layout constant from the imported R. It passes
 * the view and component to the static bind of the binding class paired with that layout, and
 * returns null when the id matches no case. Its View[] overload returns null for any input.
 * getLayoutId(tag) maps strings shaped like "layout/<layout_name>_0" to the same R.layout
 * constants, and returns 0 for a null or unmatched tag. No method reads or writes instance state,
 * so the methods can be called in any order and on any instance.
 */
package android.databinding;

import android.view.View;

import com.github.markzhai.recyclerview.databinding.ItemSingleTypeBinding;
import com.selravo.usercenter.databinding.UsercenterDialogFragmentEditBinding;
import com.selravo.usercenter.databinding.UsercenterDialogImageShareBinding;
import com.selravo.usercenter.databinding.UsercenterFragmentUsercenterBinding;
import com.selravo.usercenter.databinding.UsercenterItemChildSystemBinding;
import com.selravo.usercenter.databinding.UsercenterItemChildVeticalAdBinding;
import com.selravo.usercenter.databinding.UsercenterItemDecorationBinding;
import com.selravo.usercenter.databinding.UsercenterItemFinanceOverviewBinding;
import com.selravo.usercenter.databinding.UsercenterItemHorizontalAdBinding;
import com.selravo.usercenter.databinding.UsercenterItemHorizontalAdsBinding;
import com.selravo.usercenter.databinding.UsercenterItemPersonalInfoBinding;
import com.selravo.usercenter.databinding.UsercenterItemSystemBinding;
import com.selravo.usercenter.databinding.UsercenterItemVerticalAdsBinding;
import com.selravo.wjz.R;
import com.selravo.wjz.databinding.ActivityBillDetailsBinding;
import com.selravo.wjz.databinding.ActivityBudgetDetailDisplayBinding;
import com.selravo.wjz.databinding.ActivityBudgetDetailListBinding;
import com.selravo.wjz.databinding.ActivityBudgetSetV2Binding;
import com.selravo.wjz.databinding.ActivityCatelogExpenseListBinding;
import com.selravo.wjz.databinding.ActivityDebitCreditDetailBinding;
import com.selravo.wjz.databinding.ActivityEditSheetBinding;
import com.selravo.wjz.databinding.ActivityMergeUserSheetBinding;
import com.selravo.wjz.databinding.ActivityNewBillPageMvpBinding;
import com.selravo.wjz.databinding.ActivityQrcordLayoutBinding;
import com.selravo.wjz.databinding.ActivityShopListDetailBinding;
import com.selravo.wjz.databinding.ActivityUniteManageBinding;
import com.selravo.wjz.databinding.ActivityWishListTabBinding;
import com.selravo.wjz.databinding.BuyadviceActivityBuyadviceBinding;
import com.selravo.wjz.databinding.BuyadviceFragmentBuyadviceBinding;
import com.selravo.wjz.databinding.BuyadviceFragmentGoodsSearchResultBinding;
import com.selravo.wjz.databinding.BuyadviceItemBannerNewBinding;
import com.selravo.wjz.databinding.BuyadviceItemBrandInfoBinding;
import com.selravo.wjz.databinding.BuyadviceItemCatalogBinding;
import com.selravo.wjz.databinding.BuyadviceItemCatalogChildBinding;
import com.selravo.wjz.databinding.BuyadviceItemHhqBinding;
import com.selravo.wjz.databinding.BuyadviceItemHyBinding;
import com.selravo.wjz.databinding.BuyadviceItemJwyBinding;
import com.selravo.wjz.databinding.BuyadviceItemJwyGoodsBinding;
import com.selravo.wjz.databinding.BuyadviceItemLoadingBinding;
import com.selravo.wjz.databinding.BuyadviceItemOperationBinding;
import com.selravo.wjz.databinding.BuyadviceItemOperationGoodsBinding;
import com.selravo.wjz.databinding.BuyadviceItemPromotionBannerBinding;
import com.selravo.wjz.databinding.BuyadviceItemTopBinding;
import com.selravo.wjz.databinding.BuyadviceItemVideoBinding;
import com.selravo.wjz.databinding.BuyadviceJwyItemMoreBinding;
import com.selravo.wjz.databinding.BuyadviceOperationItemMoreBinding;
import com.selravo.wjz.databinding.DialogBackupSheetBinding;
import com.selravo.wjz.databinding.DialogClearAllBudgetBinding;
import com.selravo.wjz.databinding.DialogConfirmTemplateBinding;
import com.selravo.wjz.databinding.DialogImageShareBinding;
import com.selravo.wjz.databinding.DialogInputFragmentLayoutBinding;
import com.selravo.wjz.databinding.DialogLoadingDefaultBinding;
import com.selravo.wjz.databinding.DialogOpResourceBinding;
import com.selravo.wjz.databinding.DialogPhotoPreviewBinding;
import com.selravo.wjz.databinding.DialogProductionUrlExchangeBinding;
import com.selravo.wjz.databinding.DialogRemindBindBinding;
import com.selravo.wjz.databinding.DialogRemindRegisterBinding;
import com.selravo.wjz.databinding.DialogThemeTemplateBinding;
import com.selravo.wjz.databinding.DialogUnbindLanrovanAccountBinding;
import com.selravo.wjz.databinding.DrawerViewBinding;
import com.selravo.wjz.databinding.FragmentBudgetDetailDisplayBinding;
import com.selravo.wjz.databinding.FragmentBudgetWrapperBinding;
import com.selravo.wjz.databinding.FragmentMaintabLayoutBinding;
import com.selravo.wjz.databinding.FragmentNewCardHomeBinding;
import com.selravo.wjz.databinding.FragmentShoplistLayoutBinding;
import com.selravo.wjz.databinding.FragmentWishListTabBinding;
import com.selravo.wjz.databinding.ItemFamilyRecordBinding;
import com.selravo.wjz.databinding.ItemShoplistBudgetHeadLayoutBinding;
import com.selravo.wjz.databinding.ItemShoplistDecorationLayoutBinding;
import com.selravo.wjz.databinding.ItemShoplistFootLayoutBinding;
import com.selravo.wjz.databinding.ItemShoplistLayoutBinding;
import com.selravo.wjz.databinding.ItemShoplistTipsBinding;
import com.selravo.wjz.databinding.ItemShoplistTitleBinding;
import com.selravo.wjz.databinding.ItemSuggestBinding;
import com.selravo.wjz.databinding.LayoutCurrencyItemBinding;
import com.selravo.wjz.databinding.LayoutDialogListItemBinding;
import com.selravo.wjz.databinding.LayoutLoginViewBinding;
import com.selravo.wjz.databinding.LayoutMonthCompareItemBinding;
import com.selravo.wjz.databinding.LayoutScrollTitleViewBinding;
import com.selravo.wjz.databinding.LayoutSheetItemBinding;
import com.selravo.wjz.databinding.LayoutTitleWithListBinding;
import com.selravo.wjz.databinding.LayoutTopImageBottomTextBinding;
import com.selravo.wjz.databinding.LayoutTopImageBottomTextWhitSelectBinding;
import com.selravo.wjz.databinding.LayoutUniteTopViewBinding;
import com.selravo.wjz.databinding.LayoutUserCatelogManagerItemBinding;
import com.selravo.wjz.databinding.LayoutUserLikeViewBinding;
import com.selravo.wjz.databinding.LayoutUserSheetItemBinding;
import com.selravo.wjz.databinding.LayoutViewWithoutThirdLoginBinding;
import com.selravo.wjz.databinding.LayoutViewWithoutThirdLoginNoDataBinding;
import com.selravo.wjz.databinding.ShoplistHeadLayoutBinding;
import com.selravo.wjz.databinding.ViewBillRvItemBinding;
import com.selravo.wjz.databinding.ViewBillRvItemSpecialBinding;
import com.selravo.wjz.databinding.ViewBudgetResultBinding;
import com.selravo.wjz.databinding.ViewBudgetRvItemBinding;
import com.selravo.wjz.databinding.ViewCommonToolbarBinding;
import com.selravo.wjz.databinding.ViewExpenseRvItemBinding;
import com.selravo.wjz.databinding.ViewFloatIconBinding;
import com.selravo.wjz.databinding.ViewMenuSaveBudgetBinding;
import com.selravo.wjz.databinding.ViewNoticeTextBinding;
import com.selravo.wjz.databinding.ViewOpenBudgetBinding;
import com.selravo.wjz.databinding.ViewRvItemCardBillStreamBinding;
import com.selravo.wjz.databinding.ViewRvItemCardBillStreamItemBinding;
import com.selravo.wjz.databinding.ViewRvItemCardBillStreamSectionBinding;
import com.selravo.wjz.databinding.ViewRvItemCardBudgetBinding;
import com.selravo.wjz.databinding.ViewRvItemCardConsumeTrendBinding;
import com.selravo.wjz.databinding.ViewRvItemCardExpenseCatelogBinding;
import com.selravo.wjz.databinding.ViewRvItemCardFlowBinding;
import com.selravo.wjz.databinding.ViewRvItemCardGridBinding;
import com.selravo.wjz.databinding.ViewRvItemCardIncomeTrendBinding;
import com.selravo.wjz.databinding.ViewRvItemCardNewHandBinding;
import com.selravo.wjz.databinding.ViewRvItemCardPagerBinding;
import com.selravo.wjz.databinding.ViewRvItemExpenseAdviceCatelogBinding;
import com.selravo.wjz.databinding.ViewRvItemExpenseCatelogBinding;
import com.selravo.wjz.databinding.ViewSectionRvItemBinding;
import com.selravo.wjz.databinding.ViewSwipeRefreshCardListBinding;
import com.lanrovan.android.databinding.ActivityImportBinding;
import com.lanrovan.android.databinding.ActivityImportChargeBinding;
import com.lanrovan.android.databinding.ActivityManualCardBinding;
import com.lanrovan.android.databinding.ActivityManualChargeBinding;
import com.lanrovan.android.databinding.BlItemManualCardEditBinding;
import com.lanrovan.android.databinding.BlItemManualCardTextBinding;
import com.lanrovan.android.databinding.EbankImportCardTipBinding;
import com.lanrovan.android.databinding.FragmentChooseImportListBinding;
import com.lanrovan.android.databinding.ItemBankListBinding;
import com.lanrovan.android.databinding.ItemCustomBillBinding;
import com.lanrovan.android.databinding.ItemEamilListBinding;
import com.lanrovan.android.databinding.ItemEmailImportBinding;
import com.lanrovan.android.databinding.ItemManualImportBinding;
import com.lanrovan.android.databinding.ItemOtherEmailBinding;
import com.lanrovan.android.databinding.LayCustomBillBinding;
import com.lanrovan.android.databinding.SearchEtBinding;
import com.lanrovan.android.databinding.SpareLyBinding;
import com.lanrovan.android.sdkmanuallogin.databinding.SmlActivityManualCardsDetailBinding;
import com.lanrovan.android.sdkmanuallogin.databinding.SmlFragmentChooseImportListsBinding;
import com.lanrovan.android.sdkmanuallogin.databinding.SmlItemBankListsBinding;
import com.lanrovan.android.sdkmanuallogin.databinding.SmlItemBankListsForFragmentBinding;
import com.lanrovan.android.sdkmanuallogin.databinding.SmlItemManualCardEditBinding;
import com.lanrovan.android.sdkmanuallogin.databinding.SmlItemManualCardTextBinding;

/**
 * Package-private, so only types in android.databinding can name it. It declares no instance
 * fields, which is why the methods below depend only on their arguments. All mappings live in the
 * two switch statements. A layout is found by id only if it has a case in getDataBinder, and by
 * tag only if it has a case in getLayoutId.
 */
class DataBinderMapper {
    /**
     * A static final int with a constant initializer is a compile-time constant. Code that reads
     * TARGET_MIN_SDK gets the value 16 copied in at build time, so changing it means rebuilding
     * those readers, not just this class.
     */
    final static int TARGET_MIN_SDK = 16;
    
    /**
     * Takes no arguments and sets nothing, since the class has no instance fields. Two instances
     * behave identically, so a caller may create a new one or reuse an existing one.
     */
    public DataBinderMapper() {
    }
    
    /**
     * Picks the binding class by layoutId alone and returns whatever that class's static bind
     * returns for this view and component. Neither view nor bindingComponent is checked here. A
     * null argument, or a view inflated from some other layout, still reaches the chosen bind, so
     * any handling of those cases happens there. Every class named in a return must extend
     * ViewDataBinding, or the return would not compile. An id with no case falls to the null at
     * the end.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Java requires each case label to be a constant expression and forbids two labels with
        // the same value. So each R.layout field used below must be a compile-time constant, and
        // no two layouts here may share an id; breaking either rule stops the build. The order of
        // the cases does not affect which one matches.
        switch(layoutId) {
                // Traced example: getDataBinder(c, v, R.layout.activity_bill_details) matches here
                // and returns ActivityBillDetailsBinding.bind(v, c) at once. Because each case
                // ends in return, control never falls through into the next case. A case written
                // without a return would drop into the following bind and hand back the wrong
                // binding type.
                case R.layout.activity_bill_details:
                    return ActivityBillDetailsBinding.bind(view, bindingComponent);
                case R.layout.activity_budget_detail_display:
                    return ActivityBudgetDetailDisplayBinding.bind(view, bindingComponent);
                // activity_budget_detail_display and activity_budget_detail_list are separate
                // constants with separate binding classes. The two layouts never share a binding
                // object, even though their names differ only in the last word.
                case R.layout.activity_budget_detail_list:
                    return ActivityBudgetDetailListBinding.bind(view, bindingComponent);
                // The v2 suffix is part of the layout name, so the constant is
                // activity_budget_set_v2 and the class is ActivityBudgetSetV2Binding. An id for a
                // layout named without the suffix would be a different constant that this switch
                // does not list, and getDataBinder would return null for it.
                case R.layout.activity_budget_set_v2:
                    return ActivityBudgetSetV2Binding.bind(view, bindingComponent);
                case R.layout.activity_catelog_expense_list:
                    return ActivityCatelogExpenseListBinding.bind(view, bindingComponent);
                case R.layout.activity_debit_credit_detail:
                    return ActivityDebitCreditDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_edit_sheet:
                    return ActivityEditSheetBinding.bind(view, bindingComponent);
                // The binding classes from here on that are imported from com.lanrovan.android still
                // take their layout ids from com.selravo.wjz.R.
                case R.layout.activity_import:
                    return ActivityImportBinding.bind(view, bindingComponent);
                // activity_import and activity_import_charge are matched on their whole constants,
                // not on a shared prefix, so the longer name never captures the shorter one. The
                // same holds for activity_manual_card and activity_manual_charge just below.
                case R.layout.activity_import_charge:
                    return ActivityImportChargeBinding.bind(view, bindingComponent);
                case R.layout.activity_manual_card:
                    return ActivityManualCardBinding.bind(view, bindingComponent);
                case R.layout.activity_manual_charge:
                    return ActivityManualChargeBinding.bind(view, bindingComponent);
                // activity_merge_user_sheet, activity_edit_sheet and layout_sheet_item each bind
                // through their own class. A shared word in the names gives them no shared
                // binding; only the exact constant decides the class.
                case R.layout.activity_merge_user_sheet:
                    return ActivityMergeUserSheetBinding.bind(view, bindingComponent);
                case R.layout.activity_new_bill_page_mvp:
                    return ActivityNewBillPageMvpBinding.bind(view, bindingComponent);
                // The name activity_qrcord_layout appears identically in the R constant, the
                // binding class name and the getLayoutId tag "layout/activity_qrcord_layout_0".
                // Renaming only one of them would leave the others unmatched.
                case R.layout.activity_qrcord_layout:
                    return ActivityQrcordLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_shop_list_detail:
                    return ActivityShopListDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_unite_manage:
                    return ActivityUniteManageBinding.bind(view, bindingComponent);
                case R.layout.activity_wish_list_tab:
                    return ActivityWishListTabBinding.bind(view, bindingComponent);
                // bl_item_manual_card_edit and bl_item_manual_card_text are distinct from
                // sml_item_manual_card_edit and sml_item_manual_card_text further down. Each pair
                // has its own constants and its own binding classes, imported from different
                // packages, so an id from one pair never yields a binding from the other.
                case R.layout.bl_item_manual_card_edit:
                    return BlItemManualCardEditBinding.bind(view, bindingComponent);
                case R.layout.bl_item_manual_card_text:
                    return BlItemManualCardTextBinding.bind(view, bindingComponent);
                // The buyadvice_ cases from here to buyadvice_operation_item_more each return a
                // class imported from the databinding subpackage of R's own package. For this
                // group, the constant and the binding class come from one place.
                case R.layout.buyadvice_activity_buyadvice:
                    return BuyadviceActivityBuyadviceBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_fragment_buyadvice:
                    return BuyadviceFragmentBuyadviceBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_fragment_goods_search_result:
                    return BuyadviceFragmentGoodsSearchResultBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_banner_new:
                    return BuyadviceItemBannerNewBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_brand_info:
                    return BuyadviceItemBrandInfoBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_catalog:
                    return BuyadviceItemCatalogBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_catalog_child:
                    return BuyadviceItemCatalogChildBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_hhq:
                    return BuyadviceItemHhqBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_hy:
                    return BuyadviceItemHyBinding.bind(view, bindingComponent);
                // buyadvice_item_jwy, buyadvice_item_jwy_goods and buyadvice_jwy_item_more are
                // three separate layouts. The word order in buyadvice_jwy_item_more differs from
                // the other two, and lookups here and in getLayoutId use that exact order.
                // buyadvice_item_operation, buyadvice_item_operation_goods and
                // buyadvice_operation_item_more follow the same pattern.
                case R.layout.buyadvice_item_jwy:
                    return BuyadviceItemJwyBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_jwy_goods:
                    return BuyadviceItemJwyGoodsBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_loading:
                    return BuyadviceItemLoadingBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_operation:
                    return BuyadviceItemOperationBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_operation_goods:
                    return BuyadviceItemOperationGoodsBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_promotion_banner:
                    return BuyadviceItemPromotionBannerBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_top:
                    return BuyadviceItemTopBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_item_video:
                    return BuyadviceItemVideoBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_jwy_item_more:
                    return BuyadviceJwyItemMoreBinding.bind(view, bindingComponent);
                case R.layout.buyadvice_operation_item_more:
                    return BuyadviceOperationItemMoreBinding.bind(view, bindingComponent);
                // The dialog_ cases return classes named after the layout in upper camel case with
                // Binding appended. For example, dialog_backup_sheet pairs with
                // DialogBackupSheetBinding. Checking that pairing is how a reader confirms that a
                // case returns the class belonging to its layout.
                case R.layout.dialog_backup_sheet:
                    return DialogBackupSheetBinding.bind(view, bindingComponent);
                case R.layout.dialog_clear_all_budget:
                    return DialogClearAllBudgetBinding.bind(view, bindingComponent);
                case R.layout.dialog_confirm_template:
                    return DialogConfirmTemplateBinding.bind(view, bindingComponent);
                // dialog_image_share here and usercenter_dialog_image_share further down are
                // different constants. They are bound by DialogImageShareBinding and
                // UsercenterDialogImageShareBinding, which are imported from different packages,
                // so passing one id never produces the other class.
                case R.layout.dialog_image_share:
                    return DialogImageShareBinding.bind(view, bindingComponent);
                case R.layout.dialog_input_fragment_layout:
                    return DialogInputFragmentLayoutBinding.bind(view, bindingComponent);
                // dialog_loading_default returns DialogLoadingDefaultBinding only for this exact
                // id. Another loading layout such as buyadvice_item_loading reaches its own case
                // earlier and gets its own class.
                case R.layout.dialog_loading_default:
                    return DialogLoadingDefaultBinding.bind(view, bindingComponent);
                case R.layout.dialog_op_resource:
                    return DialogOpResourceBinding.bind(view, bindingComponent);
                case R.layout.dialog_photo_preview:
                    return DialogPhotoPreviewBinding.bind(view, bindingComponent);
                case R.layout.dialog_production_url_exchange:
                    return DialogProductionUrlExchangeBinding.bind(view, bindingComponent);
                case R.layout.dialog_remind_bind:
                    return DialogRemindBindBinding.bind(view, bindingComponent);
                case R.layout.dialog_remind_register:
                    return DialogRemindRegisterBinding.bind(view, bindingComponent);
                case R.layout.dialog_theme_template:
                    return DialogThemeTemplateBinding.bind(view, bindingComponent);
                case R.layout.dialog_unbind_lanrovan_account:
                    return DialogUnbindLanrovanAccountBinding.bind(view, bindingComponent);
                // drawer_view belongs to no name group. Like every other case, it is reached only
                // by an exact id match, so its place in the list has no effect on lookup.
                case R.layout.drawer_view:
                    return DrawerViewBinding.bind(view, bindingComponent);
                // ebank_import_card_tip is bound by a class imported from the same package as
                // ActivityImportBinding and ItemBankListBinding, not from R's own databinding
                // subpackage. Matching still uses only the id.
                case R.layout.ebank_import_card_tip:
                    return EbankImportCardTipBinding.bind(view, bindingComponent);
                case R.layout.fragment_budget_detail_display:
                    return FragmentBudgetDetailDisplayBinding.bind(view, bindingComponent);
                case R.layout.fragment_budget_wrapper:
                    return FragmentBudgetWrapperBinding.bind(view, bindingComponent);
                // fragment_choose_import_list and sml_fragment_choose_import_lists differ by the
                // sml_ prefix and the plural ending. They are two constants with two binding
                // classes, so a caller holding one id cannot reach the other's binding.
                case R.layout.fragment_choose_import_list:
                    return FragmentChooseImportListBinding.bind(view, bindingComponent);
                // The fragment_ prefix carries no meaning in this method. These ids are handled
                // exactly like activity or item ids, and the paired bind is returned with no extra
                // step.
                case R.layout.fragment_maintab_layout:
                    return FragmentMaintabLayoutBinding.bind(view, bindingComponent);
                case R.layout.fragment_new_card_home:
                    return FragmentNewCardHomeBinding.bind(view, bindingComponent);
                case R.layout.fragment_shoplist_layout:
                    return FragmentShoplistLayoutBinding.bind(view, bindingComponent);
                // fragment_wish_list_tab and activity_wish_list_tab are two ids with two binding
                // classes. Passing the wrong one returns a binding for the other layout, because
                // nothing here compares the view against the id.
                case R.layout.fragment_wish_list_tab:
                    return FragmentWishListTabBinding.bind(view, bindingComponent);
                // item_bank_list, sml_item_bank_lists and sml_item_bank_lists_for_fragment are
                // three distinct ids. The longest name needs its own case because matching is on
                // the whole constant, never on a prefix.
                case R.layout.item_bank_list:
                    return ItemBankListBinding.bind(view, bindingComponent);
                case R.layout.item_custom_bill:
                    return ItemCustomBillBinding.bind(view, bindingComponent);
                // item_eamil_list and item_email_import are separate layouts. The name
                // item_eamil_list is carried unchanged into the constant, the class
                // ItemEamilListBinding and the tag "layout/item_eamil_list_0", so all three must
                // match letter for letter.
                case R.layout.item_eamil_list:
                    return ItemEamilListBinding.bind(view, bindingComponent);
                case R.layout.item_email_import:
                    return ItemEmailImportBinding.bind(view, bindingComponent);
                case R.layout.item_family_record:
                    return ItemFamilyRecordBinding.bind(view, bindingComponent);
                case R.layout.item_manual_import:
                    return ItemManualImportBinding.bind(view, bindingComponent);
                case R.layout.item_other_email:
                    return ItemOtherEmailBinding.bind(view, bindingComponent);
                // These item_shoplist_ cases, together with fragment_shoplist_layout and
                // shoplist_head_layout elsewhere, all bind through classes from R's databinding
                // subpackage. shoplist_head_layout sorts apart from this group only because its
                // name lacks the item_ prefix.
                case R.layout.item_shoplist_budget_head_layout:
                    return ItemShoplistBudgetHeadLayoutBinding.bind(view, bindingComponent);
                case R.layout.item_shoplist_decoration_layout:
                    return ItemShoplistDecorationLayoutBinding.bind(view, bindingComponent);
                case R.layout.item_shoplist_foot_layout:
                    return ItemShoplistFootLayoutBinding.bind(view, bindingComponent);
                case R.layout.item_shoplist_layout:
                    return ItemShoplistLayoutBinding.bind(view, bindingComponent);
                case R.layout.item_shoplist_tips:
                    return ItemShoplistTipsBinding.bind(view, bindingComponent);
                case R.layout.item_shoplist_title:
                    return ItemShoplistTitleBinding.bind(view, bindingComponent);
                // This binding class lives under com.github.markzhai, but its id still comes from
                // com.selravo.wjz.R, the one R class that supplies every case label here.
                case R.layout.item_single_type:
                    return ItemSingleTypeBinding.bind(view, bindingComponent);
                case R.layout.item_suggest:
                    return ItemSuggestBinding.bind(view, bindingComponent);
                // lay_custom_bill and item_custom_bill are different layouts, with
                // LayCustomBillBinding and ItemCustomBillBinding. Only the exact constant
                // lay_custom_bill matches here; an id or tag for a layout named layout_custom_bill
                // would fall to the null or 0 result.
                case R.layout.lay_custom_bill:
                    return LayCustomBillBinding.bind(view, bindingComponent);
                // The layout_ cases from here to layout_view_without_third_login_no_data bind
                // through classes from R's databinding subpackage. Each returns at once, so names
                // sharing the layout_ prefix never interfere with one another.
                case R.layout.layout_currency_item:
                    return LayoutCurrencyItemBinding.bind(view, bindingComponent);
                case R.layout.layout_dialog_list_item:
                    return LayoutDialogListItemBinding.bind(view, bindingComponent);
                case R.layout.layout_login_view:
                    return LayoutLoginViewBinding.bind(view, bindingComponent);
                case R.layout.layout_month_compare_item:
                    return LayoutMonthCompareItemBinding.bind(view, bindingComponent);
                case R.layout.layout_scroll_title_view:
                    return LayoutScrollTitleViewBinding.bind(view, bindingComponent);
                case R.layout.layout_sheet_item:
                    return LayoutSheetItemBinding.bind(view, bindingComponent);
                case R.layout.layout_title_with_list:
                    return LayoutTitleWithListBinding.bind(view, bindingComponent);
                case R.layout.layout_top_image_bottom_text:
                    return LayoutTopImageBottomTextBinding.bind(view, bindingComponent);
                // layout_top_image_bottom_text and layout_top_image_bottom_text_whit_select are
                // separate entries. The word whit is part of the constant, the class name and the
                // tag. LayoutTopImageBottomTextWhitSelectBinding is returned only for that exact
                // constant.
                case R.layout.layout_top_image_bottom_text_whit_select:
                    return LayoutTopImageBottomTextWhitSelectBinding.bind(view, bindingComponent);
                case R.layout.layout_unite_top_view:
                    return LayoutUniteTopViewBinding.bind(view, bindingComponent);
                case R.layout.layout_user_catelog_manager_item:
                    return LayoutUserCatelogManagerItemBinding.bind(view, bindingComponent);
                case R.layout.layout_user_like_view:
                    return LayoutUserLikeViewBinding.bind(view, bindingComponent);
                case R.layout.layout_user_sheet_item:
                    return LayoutUserSheetItemBinding.bind(view, bindingComponent);
                // layout_view_without_third_login and layout_view_without_third_login_no_data are
                // distinct ids. getLayoutId likewise needs the full
                // "layout/layout_view_without_third_login_no_data_0" to return the second id,
                // since the shorter tag returns the first.
                case R.layout.layout_view_without_third_login:
                    return LayoutViewWithoutThirdLoginBinding.bind(view, bindingComponent);
                case R.layout.layout_view_without_third_login_no_data:
                    return LayoutViewWithoutThirdLoginNoDataBinding.bind(view, bindingComponent);
                case R.layout.search_et:
                    return SearchEtBinding.bind(view, bindingComponent);
                case R.layout.shoplist_head_layout:
                    return ShoplistHeadLayoutBinding.bind(view, bindingComponent);
                // The sml_ layouts are bound by classes from com.lanrovan.android.sdkmanuallogin, but
                // their ids come from the same R as every other case.
                case R.layout.sml_activity_manual_cards_detail:
                    return SmlActivityManualCardsDetailBinding.bind(view, bindingComponent);
                case R.layout.sml_fragment_choose_import_lists:
                    return SmlFragmentChooseImportListsBinding.bind(view, bindingComponent);
                case R.layout.sml_item_bank_lists:
                    return SmlItemBankListsBinding.bind(view, bindingComponent);
                case R.layout.sml_item_bank_lists_for_fragment:
                    return SmlItemBankListsForFragmentBinding.bind(view, bindingComponent);
                case R.layout.sml_item_manual_card_edit:
                    return SmlItemManualCardEditBinding.bind(view, bindingComponent);
                case R.layout.sml_item_manual_card_text:
                    return SmlItemManualCardTextBinding.bind(view, bindingComponent);
                // spare_ly sits between the sml_ and usercenter_ cases only because of its name.
                // Its binding class comes from a different package than its neighbours, which has
                // no effect on matching.
                case R.layout.spare_ly:
                    return SpareLyBinding.bind(view, bindingComponent);
                // The usercenter_ layouts are bound by classes from com.selravo.usercenter, but
                // their ids come from the same R.
                case R.layout.usercenter_dialog_fragment_edit:
                    return UsercenterDialogFragmentEditBinding.bind(view, bindingComponent);
                case R.layout.usercenter_dialog_image_share:
                    return UsercenterDialogImageShareBinding.bind(view, bindingComponent);
                case R.layout.usercenter_fragment_usercenter:
                    return UsercenterFragmentUsercenterBinding.bind(view, bindingComponent);
                case R.layout.usercenter_item_child_system:
                    return UsercenterItemChildSystemBinding.bind(view, bindingComponent);
                // usercenter_item_child_vetical_ad is spelled vetical in the constant, the class
                // name and the tag, while usercenter_item_vertical_ads uses vertical. They are
                // separate layouts, and a lookup must use the exact name each one has.
                case R.layout.usercenter_item_child_vetical_ad:
                    return UsercenterItemChildVeticalAdBinding.bind(view, bindingComponent);
                case R.layout.usercenter_item_decoration:
                    return UsercenterItemDecorationBinding.bind(view, bindingComponent);
                case R.layout.usercenter_item_finance_overview:
                    return UsercenterItemFinanceOverviewBinding.bind(view, bindingComponent);
                // usercenter_item_horizontal_ad and usercenter_item_horizontal_ads differ only by
                // the trailing s and map to two classes. Passing
                // R.layout.usercenter_item_horizontal_ads returns
                // UsercenterItemHorizontalAdsBinding, never the singular one.
                case R.layout.usercenter_item_horizontal_ad:
                    return UsercenterItemHorizontalAdBinding.bind(view, bindingComponent);
                case R.layout.usercenter_item_horizontal_ads:
                    return UsercenterItemHorizontalAdsBinding.bind(view, bindingComponent);
                case R.layout.usercenter_item_personal_info:
                    return UsercenterItemPersonalInfoBinding.bind(view, bindingComponent);
                case R.layout.usercenter_item_system:
                    return UsercenterItemSystemBinding.bind(view, bindingComponent);
                case R.layout.usercenter_item_vertical_ads:
                    return UsercenterItemVerticalAdsBinding.bind(view, bindingComponent);
                // The view_ cases run to the end of the switch and bind through classes from R's
                // databinding subpackage. view_bill_rv_item and view_bill_rv_item_special are
                // separate constants, so the special variant is reached only with its own id.
                case R.layout.view_bill_rv_item:
                    return ViewBillRvItemBinding.bind(view, bindingComponent);
                case R.layout.view_bill_rv_item_special:
                    return ViewBillRvItemSpecialBinding.bind(view, bindingComponent);
                case R.layout.view_budget_result:
                    return ViewBudgetResultBinding.bind(view, bindingComponent);
                case R.layout.view_budget_rv_item:
                    return ViewBudgetRvItemBinding.bind(view, bindingComponent);
                case R.layout.view_common_toolbar:
                    return ViewCommonToolbarBinding.bind(view, bindingComponent);
                case R.layout.view_expense_rv_item:
                    return ViewExpenseRvItemBinding.bind(view, bindingComponent);
                case R.layout.view_float_icon:
                    return ViewFloatIconBinding.bind(view, bindingComponent);
                case R.layout.view_menu_save_budget:
                    return ViewMenuSaveBudgetBinding.bind(view, bindingComponent);
                case R.layout.view_notice_text:
                    return ViewNoticeTextBinding.bind(view, bindingComponent);
                case R.layout.view_open_budget:
                    return ViewOpenBudgetBinding.bind(view, bindingComponent);
                // The three view_rv_item_card_bill_stream layouts, plain, _item and _section, each
                // have their own case. An id for the section layout returns
                // ViewRvItemCardBillStreamSectionBinding, not the plain card binding.
                case R.layout.view_rv_item_card_bill_stream:
                    return ViewRvItemCardBillStreamBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_bill_stream_item:
                    return ViewRvItemCardBillStreamItemBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_bill_stream_section:
                    return ViewRvItemCardBillStreamSectionBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_budget:
                    return ViewRvItemCardBudgetBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_consume_trend:
                    return ViewRvItemCardConsumeTrendBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_expense_catelog:
                    return ViewRvItemCardExpenseCatelogBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_flow:
                    return ViewRvItemCardFlowBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_grid:
                    return ViewRvItemCardGridBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_income_trend:
                    return ViewRvItemCardIncomeTrendBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_new_hand:
                    return ViewRvItemCardNewHandBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_card_pager:
                    return ViewRvItemCardPagerBinding.bind(view, bindingComponent);
                // view_rv_item_expense_advice_catelog, view_rv_item_expense_catelog and
                // view_rv_item_card_expense_catelog are three separate ids with three binding
                // classes. All of them use the word catelog, as in their constants and tags.
                case R.layout.view_rv_item_expense_advice_catelog:
                    return ViewRvItemExpenseAdviceCatelogBinding.bind(view, bindingComponent);
                case R.layout.view_rv_item_expense_catelog:
                    return ViewRvItemExpenseCatelogBinding.bind(view, bindingComponent);
                case R.layout.view_section_rv_item:
                    return ViewSectionRvItemBinding.bind(view, bindingComponent);
                // Last case. A layout id not listed in this switch, even a valid constant from R,
                // falls to the null below.
                case R.layout.view_swipe_refresh_card_list:
                    return ViewSwipeRefreshCardListBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, including 0 and negative numbers. Callers get null
        // rather than an exception and must check for it before using the result.
        return null;
    }

    /**
     * Ignores bindingComponent, views and layoutId and returns null for every call. None of the
     * layouts above yields a binding through this overload, so a caller must be ready for null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        return null;
    }

    /**
     * Converts a tag to a layout id by exact, case-sensitive String equality. Surrounding spaces,
     * a different suffix or a different case all miss. "layout/drawer_view_0" returns
     * R.layout.drawer_view, while "layout/drawer_view_1", "layout/drawer_view" and
     * "Layout/drawer_view_0" all return 0. The returned values are the same R.layout constants
     * used as case labels in getDataBinder(DataBindingComponent, View, int).
     */
    int getLayoutId(String tag) {
        // Starts at 0, so a tag matching no case leaves 0 as the result; 0 is the not-found value
        // callers receive.
        int dialogListItemCopyArg = 0;
        // Boxed Integer that briefly holds each matched constant before it is unboxed into
        // dialogListItemCopyArg. Every assignment comes from an int constant, so the unboxing
        // never sees null. It is read only inside the case that just assigned it.
        Integer tmpVar;
        // This check must come before the switch. A switch on a null String throws
        // NullPointerException, so without it a null tag would crash instead of returning 0.
        if(tag == null) {
            return 0;
        }
        // Each case assigns and then breaks; without a break, control would fall into the next
        // case and overwrite the result. For example, if the "layout/drawer_view_0" case lost its
        // break, the following case would run and the method would return
        // R.layout.usercenter_item_finance_overview instead of R.layout.drawer_view. Java rejects
        // duplicate string labels at compile time, so each tag can appear only once.
        switch(tag) {
                // Every tag here has the form "layout/" + layout name + "_0". The prefix and the
                // suffix are part of the literal, so a caller must pass the whole string, not the
                // bare layout name. "layout/buyadvice_fragment_buyadvice_0" yields
                // R.layout.buyadvice_fragment_buyadvice, which getDataBinder maps to
                // BuyadviceFragmentBuyadviceBinding.
                case "layout/buyadvice_fragment_buyadvice_0":
                    tmpVar = R.layout.buyadvice_fragment_buyadvice;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_eamil_list_0":
                    tmpVar = R.layout.item_eamil_list;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                // The cases are not in name order. A String switch matches by equality alone, so
                // their arrangement changes no result, and a new tag can go anywhere as long as
                // its string is not already present.
                case "layout/view_rv_item_card_pager_0":
                    tmpVar = R.layout.view_rv_item_card_pager;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_custom_bill_0":
                    tmpVar = R.layout.item_custom_bill;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_view_without_third_login_0":
                    tmpVar = R.layout.layout_view_without_third_login;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_open_budget_0":
                    tmpVar = R.layout.view_open_budget;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_promotion_banner_0":
                    tmpVar = R.layout.buyadvice_item_promotion_banner;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                // "layout/activity_manual_card_0" and "layout/activity_manual_charge_0" further
                // down share a long prefix but match only as whole strings. Neither tag can return
                // the other's id.
                case "layout/activity_manual_card_0":
                    tmpVar = R.layout.activity_manual_card;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/lay_custom_bill_0":
                    tmpVar = R.layout.lay_custom_bill;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_budget_detail_display_0":
                    tmpVar = R.layout.activity_budget_detail_display;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/drawer_view_0":
                    tmpVar = R.layout.drawer_view;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_item_finance_overview_0":
                    tmpVar = R.layout.usercenter_item_finance_overview;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_bill_rv_item_0":
                    tmpVar = R.layout.view_bill_rv_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/fragment_maintab_layout_0":
                    tmpVar = R.layout.fragment_maintab_layout;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_dialog_image_share_0":
                    tmpVar = R.layout.usercenter_dialog_image_share;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_brand_info_0":
                    tmpVar = R.layout.buyadvice_item_brand_info;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_expense_catelog_0":
                    tmpVar = R.layout.view_rv_item_card_expense_catelog;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_item_system_0":
                    tmpVar = R.layout.usercenter_item_system;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_loading_0":
                    tmpVar = R.layout.buyadvice_item_loading;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_shoplist_tips_0":
                    tmpVar = R.layout.item_shoplist_tips;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_notice_text_0":
                    tmpVar = R.layout.view_notice_text;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_catalog_0":
                    tmpVar = R.layout.buyadvice_item_catalog;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/sml_item_manual_card_edit_0":
                    tmpVar = R.layout.sml_item_manual_card_edit;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_bill_stream_section_0":
                    tmpVar = R.layout.view_rv_item_card_bill_stream_section;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_op_resource_0":
                    tmpVar = R.layout.dialog_op_resource;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_shoplist_foot_layout_0":
                    tmpVar = R.layout.item_shoplist_foot_layout;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/search_et_0":
                    tmpVar = R.layout.search_et;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_budget_detail_list_0":
                    tmpVar = R.layout.activity_budget_detail_list;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_float_icon_0":
                    tmpVar = R.layout.view_float_icon;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/sml_fragment_choose_import_lists_0":
                    tmpVar = R.layout.sml_fragment_choose_import_lists;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_dialog_list_item_0":
                    tmpVar = R.layout.layout_dialog_list_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_import_charge_0":
                    tmpVar = R.layout.activity_import_charge;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_item_child_vetical_ad_0":
                    tmpVar = R.layout.usercenter_item_child_vetical_ad;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                // "layout/activity_import_0" appears after "layout/activity_import_charge_0".
                // Because matching is on the entire string, the shorter tag still returns
                // R.layout.activity_import and the longer one R.layout.activity_import_charge,
                // whatever their order.
                case "layout/activity_import_0":
                    tmpVar = R.layout.activity_import;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_bill_stream_0":
                    tmpVar = R.layout.view_rv_item_card_bill_stream;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_remind_register_0":
                    tmpVar = R.layout.dialog_remind_register;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                // This tag is distinct from "layout/sml_item_bank_lists_0" below. Each returns its
                // own constant, and getDataBinder then picks SmlItemBankListsForFragmentBinding or
                // SmlItemBankListsBinding accordingly.
                case "layout/sml_item_bank_lists_for_fragment_0":
                    tmpVar = R.layout.sml_item_bank_lists_for_fragment;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_wish_list_tab_0":
                    tmpVar = R.layout.activity_wish_list_tab;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_scroll_title_view_0":
                    tmpVar = R.layout.layout_scroll_title_view;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/sml_item_manual_card_text_0":
                    tmpVar = R.layout.sml_item_manual_card_text;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_jwy_goods_0":
                    tmpVar = R.layout.buyadvice_item_jwy_goods;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_flow_0":
                    tmpVar = R.layout.view_rv_item_card_flow;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_grid_0":
                    tmpVar = R.layout.view_rv_item_card_grid;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_budget_0":
                    tmpVar = R.layout.view_rv_item_card_budget;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_user_sheet_item_0":
                    tmpVar = R.layout.layout_user_sheet_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_operation_goods_0":
                    tmpVar = R.layout.buyadvice_item_operation_goods;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_family_record_0":
                    tmpVar = R.layout.item_family_record;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/fragment_new_card_home_0":
                    tmpVar = R.layout.fragment_new_card_home;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_manual_import_0":
                    tmpVar = R.layout.item_manual_import;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_bill_stream_item_0":
                    tmpVar = R.layout.view_rv_item_card_bill_stream_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_unite_top_view_0":
                    tmpVar = R.layout.layout_unite_top_view;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_consume_trend_0":
                    tmpVar = R.layout.view_rv_item_card_consume_trend;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_user_catelog_manager_item_0":
                    tmpVar = R.layout.layout_user_catelog_manager_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_fragment_usercenter_0":
                    tmpVar = R.layout.usercenter_fragment_usercenter;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_catalog_child_0":
                    tmpVar = R.layout.buyadvice_item_catalog_child;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_bill_rv_item_special_0":
                    tmpVar = R.layout.view_bill_rv_item_special;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_input_fragment_layout_0":
                    tmpVar = R.layout.dialog_input_fragment_layout;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                // The binding for this layout is imported from a separate package. Its tag and R
                // constant still follow the same "layout/<name>_0" rule as every other entry, so
                // nothing about the lookup differs for it.
                case "layout/item_single_type_0":
                    tmpVar = R.layout.item_single_type;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_item_horizontal_ads_0":
                    tmpVar = R.layout.usercenter_item_horizontal_ads;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_operation_0":
                    tmpVar = R.layout.buyadvice_item_operation;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_qrcord_layout_0":
                    tmpVar = R.layout.activity_qrcord_layout;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_item_personal_info_0":
                    tmpVar = R.layout.usercenter_item_personal_info;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_item_vertical_ads_0":
                    tmpVar = R.layout.usercenter_item_vertical_ads;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_hy_0":
                    tmpVar = R.layout.buyadvice_item_hy;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_login_view_0":
                    tmpVar = R.layout.layout_login_view;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/spare_ly_0":
                    tmpVar = R.layout.spare_ly;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_bill_details_0":
                    tmpVar = R.layout.activity_bill_details;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_budget_result_0":
                    tmpVar = R.layout.view_budget_result;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_suggest_0":
                    tmpVar = R.layout.item_suggest;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/fragment_shoplist_layout_0":
                    tmpVar = R.layout.fragment_shoplist_layout;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_title_with_list_0":
                    tmpVar = R.layout.layout_title_with_list;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/fragment_budget_wrapper_0":
                    tmpVar = R.layout.fragment_budget_wrapper;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_debit_credit_detail_0":
                    tmpVar = R.layout.activity_debit_credit_detail;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_menu_save_budget_0":
                    tmpVar = R.layout.view_menu_save_budget;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_income_trend_0":
                    tmpVar = R.layout.view_rv_item_card_income_trend;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_common_toolbar_0":
                    tmpVar = R.layout.view_common_toolbar;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_jwy_item_more_0":
                    tmpVar = R.layout.buyadvice_jwy_item_more;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_loading_default_0":
                    tmpVar = R.layout.dialog_loading_default;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/bl_item_manual_card_edit_0":
                    tmpVar = R.layout.bl_item_manual_card_edit;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_item_child_system_0":
                    tmpVar = R.layout.usercenter_item_child_system;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_view_without_third_login_no_data_0":
                    tmpVar = R.layout.layout_view_without_third_login_no_data;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/fragment_budget_detail_display_0":
                    tmpVar = R.layout.fragment_budget_detail_display;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_video_0":
                    tmpVar = R.layout.buyadvice_item_video;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_production_url_exchange_0":
                    tmpVar = R.layout.dialog_production_url_exchange;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_item_decoration_0":
                    tmpVar = R.layout.usercenter_item_decoration;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_new_bill_page_mvp_0":
                    tmpVar = R.layout.activity_new_bill_page_mvp;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_shoplist_budget_head_layout_0":
                    tmpVar = R.layout.item_shoplist_budget_head_layout;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/shoplist_head_layout_0":
                    tmpVar = R.layout.shoplist_head_layout;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_email_import_0":
                    tmpVar = R.layout.item_email_import;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_expense_catelog_0":
                    tmpVar = R.layout.view_rv_item_expense_catelog;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_rv_item_card_new_hand_0":
                    tmpVar = R.layout.view_rv_item_card_new_hand;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/ebank_import_card_tip_0":
                    tmpVar = R.layout.ebank_import_card_tip;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/sml_activity_manual_cards_detail_0":
                    tmpVar = R.layout.sml_activity_manual_cards_detail;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/bl_item_manual_card_text_0":
                    tmpVar = R.layout.bl_item_manual_card_text;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_unite_manage_0":
                    tmpVar = R.layout.activity_unite_manage;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_hhq_0":
                    tmpVar = R.layout.buyadvice_item_hhq;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_jwy_0":
                    tmpVar = R.layout.buyadvice_item_jwy;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                // The singular tag here and "layout/usercenter_item_horizontal_ads_0" earlier are
                // separate strings. A caller passing one never gets the other's id, and the
                // trailing s decides which of the two binding classes getDataBinder later returns.
                case "layout/usercenter_item_horizontal_ad_0":
                    tmpVar = R.layout.usercenter_item_horizontal_ad;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_top_0":
                    tmpVar = R.layout.buyadvice_item_top;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_top_image_bottom_text_0":
                    tmpVar = R.layout.layout_top_image_bottom_text;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_currency_item_0":
                    tmpVar = R.layout.layout_currency_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_sheet_item_0":
                    tmpVar = R.layout.layout_sheet_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_month_compare_item_0":
                    tmpVar = R.layout.layout_month_compare_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_confirm_template_0":
                    tmpVar = R.layout.dialog_confirm_template;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/fragment_choose_import_list_0":
                    tmpVar = R.layout.fragment_choose_import_list;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_catelog_expense_list_0":
                    tmpVar = R.layout.activity_catelog_expense_list;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_image_share_0":
                    tmpVar = R.layout.dialog_image_share;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_fragment_goods_search_result_0":
                    tmpVar = R.layout.buyadvice_fragment_goods_search_result;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_section_rv_item_0":
                    tmpVar = R.layout.view_section_rv_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_budget_rv_item_0":
                    tmpVar = R.layout.view_budget_rv_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_merge_user_sheet_0":
                    tmpVar = R.layout.activity_merge_user_sheet;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_shoplist_layout_0":
                    tmpVar = R.layout.item_shoplist_layout;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/sml_item_bank_lists_0":
                    tmpVar = R.layout.sml_item_bank_lists;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_manual_charge_0":
                    tmpVar = R.layout.activity_manual_charge;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_user_like_view_0":
                    tmpVar = R.layout.layout_user_like_view;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_budget_set_v2_0":
                    tmpVar = R.layout.activity_budget_set_v2;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_other_email_0":
                    tmpVar = R.layout.item_other_email;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_bank_list_0":
                    tmpVar = R.layout.item_bank_list;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_shop_list_detail_0":
                    tmpVar = R.layout.activity_shop_list_detail;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_swipe_refresh_card_list_0":
                    tmpVar = R.layout.view_swipe_refresh_card_list;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_unbind_lanrovan_account_0":
                    tmpVar = R.layout.dialog_unbind_lanrovan_account;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/usercenter_dialog_fragment_edit_0":
                    tmpVar = R.layout.usercenter_dialog_fragment_edit;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_remind_bind_0":
                    tmpVar = R.layout.dialog_remind_bind;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_item_banner_new_0":
                    tmpVar = R.layout.buyadvice_item_banner_new;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/fragment_wish_list_tab_0":
                    tmpVar = R.layout.fragment_wish_list_tab;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_photo_preview_0":
                    tmpVar = R.layout.dialog_photo_preview;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_activity_buyadvice_0":
                    tmpVar = R.layout.buyadvice_activity_buyadvice;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_backup_sheet_0":
                    tmpVar = R.layout.dialog_backup_sheet;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_clear_all_budget_0":
                    tmpVar = R.layout.dialog_clear_all_budget;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/dialog_theme_template_0":
                    tmpVar = R.layout.dialog_theme_template;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/activity_edit_sheet_0":
                    tmpVar = R.layout.activity_edit_sheet;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/buyadvice_operation_item_more_0":
                    tmpVar = R.layout.buyadvice_operation_item_more;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/layout_top_image_bottom_text_whit_select_0":
                    tmpVar = R.layout.layout_top_image_bottom_text_whit_select;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/view_expense_rv_item_0":
                    tmpVar = R.layout.view_expense_rv_item;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_shoplist_decoration_layout_0":
                    tmpVar = R.layout.item_shoplist_decoration_layout;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                case "layout/item_shoplist_title_0":
                    tmpVar = R.layout.item_shoplist_title;
                    dialogListItemCopyArg =  tmpVar;
                    break;
                // Last tag. A layout with a case in getDataBinder but no tag here would still bind
                // by id. getLayoutId would return 0 for its tag, however, and passing that 0 on to
                // getDataBinder yields null.
                case "layout/view_rv_item_expense_advice_catelog_0":
                    tmpVar = R.layout.view_rv_item_expense_advice_catelog;
                    dialogListItemCopyArg =  tmpVar;
                    break;
            }
        // Returns the matched constant, or 0 when the tag matched nothing. A caller that passes 0
        // straight to getDataBinder gets null, since Android never assigns 0 as a resource id and
        // so no case there equals 0.
        return dialogListItemCopyArg;
    }

    /**
     * A private static nested class holding only a static array. It needs no DataBinderMapper
     * instance, and nothing outside this file can reach it. Its array is filled when the nested
     * class is first initialized.
     */
    private static class InnerBrLookup {
        /**
         * Holds 33 key strings in ascending String.compareTo order. "_all" comes first because '_'
         * sorts before lowercase letters. "item" precedes "item1", and "item1" precedes
         * "itemInfo1" because '1' sorts before 'I'. "vUserSheet" precedes "viewModel" because
         * uppercase 'U' sorts before 'i'. A search that needs sorted input, such as
         * Arrays.binarySearch, works only while new keys go in at their sorted position.
         */
        static String[] sKeys = {
            "_all",
            "bankName",
            "billDay",
            "budgetVM",
            "cardHolder",
            "cardNum",
            "cloudViewModel",
            "drawerModel",
            "initShowInfo",
            "item",
            "item1",
            "itemInfo1",
            "itemInfo2",
            "itemInfo3",
            "itemInfo4",
            "leftImage",
            "leftSubTitle",
            "leftTitle",
            "limit",
            "linkUrl",
            "locViewModel",
            "model",
            "nowLoan",
            "presenter",
            "repayDay",
            "resourceVm",
            "rightClickEnable",
            "rightHint",
            "rightValue",
            "sheetTemplete",
            "vUserSheet",
            "viewModel",
            "vm"};
    }
}
