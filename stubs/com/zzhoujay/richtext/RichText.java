// Stand-in for RichText (com.zzhoujay:richtext, not served): shows HTML text in a TextView
// through Android's Html.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {

    private final String text;

    private RichText(String text) {
        this.text = text;
    }

    public static RichText from(String text) {
        return new RichText(text);
    }

    public void into(TextView textView) {
        textView.setText(text == null ? "" : Html.fromHtml(text));
    }
}
