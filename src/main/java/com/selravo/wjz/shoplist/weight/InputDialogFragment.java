/*
 * An input dialog for a wish. onViewInflated limits the price box, sends both buttons to
 * onBtnClick and queues a runnable on the root view. onBtnClick tells the buttons apart by id: 完成
 * with a blank name shows a toast and leaves the dialog open. Otherwise it calls the listener,
 * then hides the keyboard and dismisses. onDismiss then tells the callback.
 */
package com.selravo.wjz.shoplist.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selravo.wjz.R;
import com.selravo.wjz.databinding.DialogInputFragmentLayoutBinding;
import com.selravo.wjz.shoplist.viewmodel.InputDialogViewModel;
import com.selravo.wjz.shoplist.weight.base.DataBindingDialogFragment;
import com.selravo.wjz.ui.view.ToastHelper;

/**
 * The add-wish dialog: a name and a price (at most two decimals). 完成 hands the view model to the
 * listener and closes; 取消 closes. The callback hears when it has closed.
 */
public class InputDialogFragment extends DataBindingDialogFragment<DialogInputFragmentLayoutBinding, InputDialogViewModel> {

    public interface InputDialogCallback {
        void onClosed();
    }

    public interface InputDialogListener {
        void saveWish(InputDialogViewModel viewModel);
    }

    /** Lets through a price with at most two decimals. */
    public static class PriceInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // This builds the text as it would be after the edit. For example, with "12.3" and "4"
            // typed at the end, it gives "12.34".
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // Returning null keeps the edit, and "" drops it. "12.34" passes, "12.345" is dropped,
            // and "", "12." and ".5" all pass.
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }
    }

    private InputDialogListener listener;
    private InputDialogCallback callback;

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    public void setCallback(InputDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onViewInflated(View rootView) {
        binding.etPrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        // Both buttons get the same kind of listener, and onBtnClick separates them by view id.
        binding.tvCancle.setOnClickListener(FragmentClickListener.create(this));
        binding.tvFinish.setOnClickListener(FragmentClickListener.create(this));
        // post puts the runnable on the view's queue, so it runs after this method has returned.
        rootView.post(FragmentRunnable.create(this));
    }

    /** Puts the cursor in the name box once the dialog shows. */
    void onPostCreate() {
        // The check skips the focus request when binding is null.
        if (binding != null) {
            binding.etName.requestFocus();
        }
    }

    void onBtnClick(View view) {
        if (view.getId() == R.id.tvFinish) {
            InputDialogViewModel viewModel = getViewModel();
            // A null, empty or whitespace-only name stops here, and the dialog stays open for
            // another try.
            if (viewModel == null || TextUtils.isEmpty(viewModel.name.get()) || viewModel.name.get().trim().isEmpty()) {
                ToastHelper.getInstance().show("请输入想买的商品");
                return;
            }
            if (listener != null) {
                listener.saveWish(viewModel);
            }
        }
        // The keyboard is hidden before dismiss, while the root view still has its window token.
        hideInput();
        dismiss();
    }

    /** Hides the soft keyboard of the dialog. */
    public void hideInput() {
        if (getRootView() != null) {
            InputMethodManager imm = (InputMethodManager) getRootView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback hears every dismissal, from 完成, from 取消, or from any other call to dismiss.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onClosed();
        }
    }
}
