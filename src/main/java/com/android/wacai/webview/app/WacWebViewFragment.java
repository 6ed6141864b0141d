package com.android.wacai.webview.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wacai.webview.ControllableWebView;
import com.android.wacai.webview.NavBarController;
import com.android.wacai.webview.NavBarOption;
import com.android.wacai.webview.ToolbarConfig;
import com.android.wacai.webview.WebToolbar;
import com.android.wacai.webview.WebViewContainer;
import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.WebViewHost;
import com.android.wacai.webview.app.nav.NavigationHandler;
import com.android.wacai.webview.config.HeaderManager;
import com.android.wacai.webview.jsbridge.WebViewJsBridge;
import com.android.wacai.webview.webview.SystemWebViewFactory;
import com.android.wacai.webview.webview.WebControllerImpl;
import com.selravo.wjz.R;

import org.json.JSONObject;

/**
 * One web page with its nav bar (navbar: back wv_back, title wv_titleMain, menu wv_menu or a
 * custom text button wv_menuText). The page is its argument "from_url"; it is loaded once the
 * web view's middlewares are set up (navigate), with the cookie header of HeaderManager.
 */
public class WacWebViewFragment extends Fragment
        implements WebViewHost, NavigationHandler, NavBarController, WebToolbar {

    public static final String FROM_URL = "from_url";

    private View contentView;
    private ControllableWebView webView;
    private WebControllerImpl controller;
    private WebViewContext webViewContext;
    private boolean destroyed;
    private boolean scrollEnabled = true;

    public static WacWebViewFragment newInstance(String url) {
        WacWebViewFragment fragment = new WacWebViewFragment();
        Bundle args = new Bundle();
        args.putString(FROM_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.wac_webview_fragment, container, false);
        webView = new SystemWebViewFactory().createWebView(getActivity());
        ((FrameLayout) contentView.findViewById(R.id.wv_container)).addView(webView.getView(),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.findViewById(R.id.wv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goBack()) {
                    finish();
                }
            }
        });
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() == null ? null : getArguments().getString(FROM_URL);
        controller = new WebControllerImpl(webView);
        controller.attachContainer(container, url, url);
    }

    public View getContentView() {
        return contentView;
    }

    public WebViewContext getWebViewContext() {
        return webViewContext;
    }

    /** Goes back in the page's history; false when there is none. */
    public boolean goBack() {
        if (webView != null && webView.getView() instanceof WebView && ((WebView) webView.getView()).canGoBack()) {
            ((WebView) webView.getView()).goBack();
            return true;
        }
        return false;
    }

    @Override
    public void navigate() {
        String url = controller.getStartUrl();
        if (!TextUtils.isEmpty(url)) {
            controller.loadUrl(url, HeaderManager.getInstance().getHeaders(url));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume(container);
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.onPause(container);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (controller != null) {
            controller.onDestroy(container);
            controller.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    /** The web view's container: this fragment (Fragment.getHost is final, so it stands apart). */
    private final WebViewContainer container = new WebViewContainer() {
        @Override
        public WebViewHost getHost() {
            return WacWebViewFragment.this;
        }

        @Override
        public void finish() {
            WacWebViewFragment.this.finish();
        }

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }

        @Override
        public android.app.Activity getActivity() {
            return WacWebViewFragment.this.getActivity();
        }
    };

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // WebViewHost

    @Override
    public void setWebViewContext(WebViewContext context) {
        this.webViewContext = context;
    }

    @Override
    public WebToolbar getToolbar() {
        return this;
    }

    @Override
    public NavBarController getNavBarController() {
        return this;
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    // NavBarController

    @Override
    public void update(WebViewContext context, NavBarOption option) {
        LinearLayout navbar = contentView.findViewById(R.id.navbar);
        navbar.setBackgroundColor(option.themeColor);
        ImageView back = contentView.findViewById(R.id.wv_back);
        if (option.backButton != null && option.backButton.visible) {
            back.setVisibility(View.VISIBLE);
            if (option.backButton.iconResId != 0) {
                back.setImageResource(option.backButton.iconResId);
            }
        } else {
            back.setVisibility(View.GONE);
        }
        ImageView menu = contentView.findViewById(R.id.wv_menu);
        if (option.rightMenuButtons != null && option.rightMenuButtons.length > 0 && option.rightMenuButtons[0] != null) {
            final NavBarOption.MenuButton button = option.rightMenuButtons[0];
            menu.setVisibility(View.VISIBLE);
            if (button.iconResId != 0) {
                menu.setImageResource(button.iconResId);
            }
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (button.onClick != null) {
                        button.onClick.onClick(v);
                    }
                }
            });
        } else {
            menu.setVisibility(View.GONE);
            menu.setOnClickListener(null);
        }
    }

    // WebToolbar

    /** Applies what the config gives; fields left at their sentinels keep the bar as it is. */
    @Override
    public void apply(WebViewContext context, ToolbarConfig config) {
        LinearLayout navbar = contentView.findViewById(R.id.navbar);
        if (config.visible != null) {
            navbar.setVisibility(config.visible ? View.VISIBLE : View.GONE);
        }
        TextView title = contentView.findViewById(R.id.wv_titleMain);
        if (config.title != null) {
            title.setText(config.title);
        }
        if (config.titleColor != Integer.MIN_VALUE) {
            title.setTextColor(config.titleColor);
        }
        if (config.titleFontSize > 0) {
            title.setTextSize(config.titleFontSize);
        }
        if (config.backgroundColor != Integer.MIN_VALUE) {
            navbar.setBackgroundColor(config.backgroundColor);
        }
        if (config.backButton != null) {
            contentView.findViewById(R.id.wv_back).setVisibility(config.backButton.visible ? View.VISIBLE : View.GONE);
        }
        TextView custom = contentView.findViewById(R.id.wv_menuText);
        if (config.customButtons != null) {
            final ToolbarConfig.CustomButton button = config.customButtons.length > 0 ? config.customButtons[0] : null;
            if (button != null && button.text != null) {
                custom.setVisibility(View.VISIBLE);
                custom.setText(button.text);
                if (config.foregroundColor != Integer.MIN_VALUE) {
                    custom.setTextColor(config.foregroundColor);
                }
                custom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page learns which button was clicked by its message.
                        webView.evalJavascript("window." + WebViewJsBridge.JS_NAME + " && "
                                + WebViewJsBridge.JS_NAME + ".onToolbarButton("
                                + JSONObject.quote(button.message == null ? "" : button.message) + ")", null);
                    }
                });
            } else {
                custom.setVisibility(View.GONE);
                custom.setOnClickListener(null);
            }
        }
    }
}
