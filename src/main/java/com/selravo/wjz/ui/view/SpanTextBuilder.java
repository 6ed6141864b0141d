package com.selravo.wjz.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.selravo.wjz.shoplist.data.ShopListBudgetHeadVM;

/**
 * Styled texts of the wish list's head card, each part in a text-appearance style.
 */
public class SpanTextBuilder {

    /** The link text of a tip that asks to set a budget. */
    public static final String BUDGET_LINK = "设置预算";

    /**
     * "value unit\nlabel": the value in valueStyle, the unit after it in unitStyle, the second line
     * in labelStyle.
     */
    public static SpannableStringBuilder build(Context context, String text, String unit, int valueStyle, int unitStyle, int labelStyle) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int lineEnd = builder.toString().indexOf('\n');
        int firstEnd = lineEnd < 0 ? builder.length() : lineEnd;
        int unitStart = builder.toString().lastIndexOf(unit, firstEnd);
        if (unitStart < 0 || unitStart + unit.length() > firstEnd) {
            unitStart = firstEnd;
        }
        style(context, builder, valueStyle, 0, unitStart);
        style(context, builder, unitStyle, unitStart, firstEnd);
        style(context, builder, labelStyle, firstEnd, builder.length());
        return builder;
    }

    /** The text in textStyle; its "设置预算" in linkStyle, tapping it calls the listener. */
    public static SpannableStringBuilder build(Context context, String text, int textStyle, int linkStyle,
                                               final ShopListBudgetHeadVM.OnSetBudgetClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        style(context, builder, textStyle, 0, builder.length());
        int start = builder.toString().indexOf(BUDGET_LINK);
        if (start >= 0) {
            int end = start + BUDGET_LINK.length();
            style(context, builder, linkStyle, start, end);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onSetBudgetClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** "value\nlabel": the first line in valueStyle, the rest in labelStyle. */
    public static SpannableStringBuilder build(Context context, String text, int valueStyle, int labelStyle) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int lineEnd = builder.toString().indexOf('\n');
        int firstEnd = lineEnd < 0 ? builder.length() : lineEnd;
        style(context, builder, valueStyle, 0, firstEnd);
        style(context, builder, labelStyle, firstEnd, builder.length());
        return builder;
    }

    private static void style(Context context, SpannableStringBuilder builder, int style, int start, int end) {
        if (end > start) {
            builder.setSpan(new TextAppearanceSpan(context, style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
