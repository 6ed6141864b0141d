// Stand-in for Android-PickerView 4.x (not served): a picker shown in a dialog, made of the
// caller's layout (setLayoutRes) above the picker's own widget. returnData reports the picked value.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {

    protected final Context context;
    private final FrameLayout root;
    private final LinearLayout container;
    private Dialog dialog;
    private boolean dialogMode;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean dialogMode) {
        this.context = context;
        this.dialogMode = dialogMode;
        root = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, container, false);
            container.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        if (dialogMode) {
            dialog = new Dialog(context);
            dialog.setContentView(root);
        }
    }

    /** Adds the picker's own widget below the caller's layout. */
    protected void addContent(View content) {
        container.addView(content);
    }

    public void show(boolean withAnim) {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void show() {
        show(true);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public boolean isDialog() {
        return dialogMode;
    }

    /** Reports the picked value to the select listener. */
    public abstract void returnData();
}
