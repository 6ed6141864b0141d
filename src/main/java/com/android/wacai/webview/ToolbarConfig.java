package com.android.wacai.webview;

/**
 * The toolbar as the page asks for it. Fields not given stay null, -1 or Integer.MIN_VALUE.
 */
public class ToolbarConfig {

    public enum Theme {
        RED, WHITE, BLUE
    }

    public static class Highlight {
        public int foregroundColor;
        public int backgroundColor;
    }

    public static class ButtonConfig {
        public String iconUrl;
        public boolean visible;
    }

    public static class CustomButton {
        public String iconUrl;
        public String text;
        /** Sent back to the page when the button is clicked. */
        public String message;
    }

    public Boolean visible;
    public Theme theme;
    public String title;
    public String subTitle;
    public int titleFontSize = -1;
    public int subTitleFontSize = -1;
    public int backgroundColor = Integer.MIN_VALUE;
    public int foregroundColor = Integer.MIN_VALUE;
    public int titleColor = Integer.MIN_VALUE;
    public Highlight highlight;
    public ButtonConfig backButton;
    public ButtonConfig closeButton;
    public boolean divider = true;
    public int dividerColor = Integer.MIN_VALUE;
    public CustomButton[] customButtons;
    public boolean customStyle;
}
