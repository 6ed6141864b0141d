/*
 * Base DialogFragment for dialogs whose content is a data-binding layout. The nested Builder
 * creates the subclass reflectively, inflates the layout into a binding and copies in the view
 * model, the outside-touch cancel flag and the gravity. onCreateDialog later puts that root view
 * into a titleless, full-width dialog, binds the view model to the layout and calls onViewInflated
 * so subclasses can finish setup. The fields are filled only by the Builder, so on a fragment made
 * any other way rootView stays null.
 */
package com.selravo.wjz.shoplist.weight.base;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selravo.wjz.R;
import com.selravo.wjz.databinding.BR;
import com.selravo.wjz.shoplist.viewmodel.base.BaseViewModel;

public class DataBindingDialogFragment<D extends ViewDataBinding,VM extends BaseViewModel> extends DialogFragment {

    protected LayoutInflater inflater;

    protected int layoutId;

    protected VM viewModel;

    protected D binding;

    protected View rootView;

    /**
     * Becomes the dialog's cancel-on-outside-touch setting; the Builder fills it from
     * setCancelable.
     */
    protected boolean canceledOnTouchOutside = false;

    /**
     * The Builder always overwrites this, so if setGravity was never called it becomes 0
     * (Gravity.NO_GRAVITY), not CENTER.
     */
    protected int gravity = Gravity.CENTER;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If any step here throws, the default dialog from super is returned, without the layout
        // and view model set up here.
        try {
            Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // A fragment shown again still has its view in the last dialog; it moves to this one.
            if (getRootView().getParent() != null) {
                ((ViewGroup) getRootView().getParent()).removeView(getRootView());
            }
            dialog.setContentView(getRootView());
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            // The window spans the full width; its height is left as the window's attributes give
            // it.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            if (binding != null) {
                // 10 is the binding variable id the view model is bound to
                binding.setVariable(BR.viewModel, getViewModel());
            }
            // Called after the view model is bound, so overrides can rely on bindings that depend
            // on it.
            onViewInflated(getRootView());
            return dialog;
        }catch (Exception e){
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Hook for subclasses, called once for each dialog created; empty here.
     */
    protected void onViewInflated(View rootView){

    }

    public View getRootView() {
        return rootView;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public static class Builder {

        private LayoutInflater inflater;

        private int layoutId;

        private BaseViewModel viewModel;

        private boolean cancelable;

        private int gravity;

        public Builder setViewModel(BaseViewModel viewModel) {
            this.viewModel = viewModel;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setContext(Context context) {
            inflater = LayoutInflater.from(context);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }

        /**
         * setContext and setLayoutId must be called first, because the layout is inflated here
         * with the builder's inflater and no parent. Returns null if the class cannot be
         * instantiated, for example when it lacks a public no-argument constructor.
         */
        public <T extends DataBindingDialogFragment> T build(Class<T> dialogClass) {
            T dialogFragment = null;
            try {
                dialogFragment = dialogClass.newInstance();
                dialogFragment.inflater = this.inflater;
                dialogFragment.layoutId = this.layoutId;
                dialogFragment.viewModel = this.viewModel;
                dialogFragment.binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
                dialogFragment.rootView = dialogFragment.binding.getRoot();
                dialogFragment.canceledOnTouchOutside = cancelable;
                dialogFragment.gravity = this.gravity;
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return dialogFragment;
        }
    }
}
