/*
 * Reads a toolbar description from the page's arguments into a ToolbarConfig, applies it to the
 * host toolbar and answers with an empty string. Each field has a marker for "not given": null for
 * strings, nested objects and visibility, -1 for font sizes, and Integer.MIN_VALUE for colours.
 * This lets later code tell absent fields from given ones. Colour strings go through parseColor,
 * which adds three-digit hex shorthand to what Color.parseColor accepts.
 */
package com.android.wacai.webview.jsbridge.handler;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.wacai.webview.ToolbarConfig;
import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.bridge.JsCallback;
import com.android.wacai.webview.bridge.JsHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolbarHandler implements JsHandler {
    @Override
    public void handle(WebViewContext context, JSONObject args, JsCallback callback) {
        ToolbarConfig config = new ToolbarConfig();
        try {
            // getBoolean throws when visible is missing or not a boolean. The catch turns that
            // into null, so visibility stays unspecified instead of becoming false.
            config.visible = args.getBoolean("visible");
        } catch (JSONException e) {
            config.visible = null;
        }

        String theme = args.optString("theme");
        // An unknown theme name is ignored and leaves theme null, the same as giving no theme.
        if (!TextUtils.isEmpty(theme)) {
            if ("red".equals(theme)) {
                config.theme = ToolbarConfig.Theme.RED;
            } else if ("white".equals(theme)) {
                config.theme = ToolbarConfig.Theme.WHITE;
            } else if ("blue".equals(theme)) {
                config.theme = ToolbarConfig.Theme.BLUE;
            }
        }
        config.title = optStringOrNull(args, "title");
        config.subTitle = optStringOrNull(args, "subTitle");
        // -1 marks a size that is absent or not numeric.
        config.titleFontSize = args.optInt("titleFontSize", -1);
        config.subTitleFontSize = args.optInt("subTitleFontSize", -1);
        // Integer.MIN_VALUE marks a colour that is absent or cannot be parsed, so 0 (transparent
        // black) remains a colour the page can actually request.
        config.backgroundColor = optColor(args, "backgroundColor", Integer.MIN_VALUE);
        config.foregroundColor = optColor(args, "foregroundColor", Integer.MIN_VALUE);
        config.titleColor = optColor(args, "titleColor", Integer.MIN_VALUE);
        config.highlight = parseHighlight(args, "highlight");
        config.backButton = parseButton(args, "backButton");
        config.closeButton = parseButton(args, "closeButton");
        // The divider is shown when the key is absent.
        config.divider = args.optBoolean("divider", true);
        config.dividerColor = optColor(args, "dividerColor", Integer.MIN_VALUE);

        JSONArray customButtons = args.optJSONArray("customButtonList");
        if (customButtons != null) {
            int len = customButtons.length();
            // The array has the same length as the JSON list. Entries that are not objects leave
            // null slots, so ["x",{"text":"A"}] gives [null, button], and consumers must skip the
            // nulls.
            ToolbarConfig.CustomButton[] buttons = new ToolbarConfig.CustomButton[len];
            config.customButtons = buttons;
            for (int i = 0; i < len; i++) {
                JSONObject buttonJson = customButtons.optJSONObject(i);
                if (buttonJson != null) {
                    ToolbarConfig.CustomButton button = new ToolbarConfig.CustomButton();
                    button.iconUrl = optStringOrNull(buttonJson, "iconUrl");
                    button.text = optStringOrNull(buttonJson, "text");
                    button.message = optStringOrNull(buttonJson, "message");
                    buttons[i] = button;
                }
            }
        }

        // A style counts as custom only when a recognised theme or a parsable background colour
        // was given. Foreground, title or divider colours alone do not set it.
        config.customStyle = (config.theme != null || config.backgroundColor != Integer.MIN_VALUE);

        // The config is applied within this call. Neither getHost nor getToolbar is null-checked.
        context.getHost().getToolbar().apply(context, config);

        // 直接回复成功
        callback.respond("");
    }

    /**
     * optString returns an empty string for a missing key, so an empty value and a missing key
     * both become null.
     */
    private String optStringOrNull(JSONObject obj, String key) {
        String s = obj.optString(key);
        return TextUtils.isEmpty(s) ? null : s;
    }

    /**
     * A malformed color string keeps the default, as an absent one does.
     */
    private int optColor(JSONObject obj, String key, int defaultValue) {
        String colorFormat = obj.optString(key);
        if (!TextUtils.isEmpty(colorFormat)) {
            return parseColor(colorFormat, defaultValue);
        }

        return defaultValue;
    }

    private ToolbarConfig.Highlight parseHighlight(JSONObject args, String key) {
        JSONObject highlightJson = args.optJSONObject(key);
        if (highlightJson != null) {
            ToolbarConfig.Highlight highlight = new ToolbarConfig.Highlight();
            String foregroundColor = highlightJson.optString("foregroundColor");
            if (!TextUtils.isEmpty(foregroundColor)) {
                // A highlight colour that is given but cannot be parsed falls back to 0, not
                // Integer.MIN_VALUE, so it comes out as transparent black. An absent highlight
                // colour is never set here.
                highlight.foregroundColor = parseColor(foregroundColor, 0);
            }
            String backgroundColor = highlightJson.optString("backgroundColor");
            if (!TextUtils.isEmpty(backgroundColor)) {
                highlight.backgroundColor = parseColor(backgroundColor, 0);
            }

            return highlight;
        }

        return null;
    }

    private ToolbarConfig.ButtonConfig parseButton(JSONObject args, String key) {
        JSONObject buttonJson = args.optJSONObject(key);
        if (buttonJson != null) {
            ToolbarConfig.ButtonConfig buttonConfig = new ToolbarConfig.ButtonConfig();
            String icUrl = buttonJson.optString("iconUrl");
            if (!TextUtils.isEmpty(icUrl)) {
                buttonConfig.iconUrl = icUrl;
            }
            // A button object that is present is visible unless it says otherwise. An absent
            // object yields null, not a hidden button.
            buttonConfig.visible = buttonJson.optBoolean("visible", true);

            return buttonConfig;
        }

        return null;
    }

    /**
     * Expands three-digit shorthand, so "#f80" becomes "#ff8800". Every other form goes to
     * Color.parseColor unchanged. defaultColor is returned for null or malformed input.
     */
    private int parseColor(CharSequence format, int defaultColor) {
        int color = defaultColor;
        if (format != null) {
            String colorString = format.toString();
            try {
                // Strings such as "#f8" or "#f80a" are not expanded. They reach Color.parseColor,
                // which rejects those lengths, and the default is returned.
                if (colorString.startsWith("#") && colorString.length() == 4) {
                    String hs = colorString.substring(1);
                    StringBuffer expand = new StringBuffer("#");
                    expand.append(hs.charAt(0)).append(hs.charAt(0))
                            .append(hs.charAt(1)).append(hs.charAt(1))
                            .append(hs.charAt(2)).append(hs.charAt(2));
                    color = Color.parseColor(expand.toString());
                } else {
                    color = Color.parseColor(colorString);
                }
            } catch (IllegalArgumentException e) {
                color = defaultColor;
            }
        }
        return color;
    }
}
