package com.selravo.wjz.activity;

/**
 * Fills the fields that screens mark for injection; MyApplication.getComponent() hands it out.
 */
public class AppComponent {

    /** The wish list tab: its navigator (over the wish-list data source) and list presenter. */
    public void inject(com.selravo.wjz.shoplist.fragment.ShopListFragment fragment) {
        android.content.Context context = fragment.getActivity() != null ? fragment.getActivity() : MyApplication.getAppContext();
        com.selravo.wjz.shoplist.presenter2.ShopListPresenter presenter = new com.selravo.wjz.shoplist.presenter2.ShopListPresenter(context);
        com.selravo.wjz.shoplist.fragment.ShopListFragmentBinder.setShopListController(fragment, presenter);
        com.selravo.wjz.shoplist.fragment.ShopListFragmentBinder.setWishListPresenter(fragment,
                new com.selravo.wjz.shoplist.presenter.WishListPresenterImpl(new com.selravo.wjz.shoplist.model.WishListManager(), presenter));
    }

    /** The budget set page: the view its loaded budget goes to, and the presenter that loads it. */
    public void inject(com.selravo.wjz.shoplist.fragment.BudgetSetFragment fragment) {
        com.selravo.wjz.budget.helper.setup.BudgetSetView view = new com.selravo.wjz.budget.helper.setup.BudgetSetView();
        com.selravo.wjz.shoplist.fragment.BudgetSetInjector.injectSetView(fragment, view);
        com.selravo.wjz.shoplist.fragment.BudgetSetInjector.injectSetPresenter(fragment, new com.selravo.wjz.budget.helper.setup.BudgetSetPresenter(view));
    }

    /** The wish detail page: the wish's data model and the presenter that loads and saves it. */
    public void inject(com.selravo.wjz.shoplist.activity.ShopListDetailActivity activity) {
        com.selravo.wjz.shoplist.presenter2.ShopListItemDispatcher model = new com.selravo.wjz.shoplist.presenter2.ShopListItemDispatcher(activity);
        com.selravo.wjz.shoplist.activity.ShopListDetailInjector.injectModel(activity, model);
        com.selravo.wjz.shoplist.activity.ShopListDetailInjector.injectPresenter(activity,
                new com.selravo.wjz.shoplist.presenter.WishDetailPresenterImpl(activity, model, new com.selravo.wjz.shoplist.model.WishListRepository()));
    }
}
