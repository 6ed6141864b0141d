package com.android.wacai.webview;

/**
 * How the nav bar looks: style, background (theme) colour, back button and the menu buttons on
 * its right.
 */
public class NavBarOption {

    public enum Style {
        RED, WHITE, BLUE
    }

    /** What a menu button does when clicked; it gets the clicked view. */
    public interface ClickAction {
        void onClick(Object view);
    }

    public static class MenuButton {
        public ClickAction onClick;
        public int iconResId;
    }

    public static class BackButton {
        public boolean visible;
        public int iconResId;
    }

    public Style style;
    public int themeColor;
    /** Null: no menu button. */
    public MenuButton[] rightMenuButtons;
    public BackButton backButton;
}
