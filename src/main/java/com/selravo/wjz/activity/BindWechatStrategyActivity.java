/*
 * Shows a guide image stretched to the full display width, with its height scaled by the
 * drawable's own aspect ratio so the picture keeps its proportions.
 */
package com.selravo.wjz.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.ui.ToolbarController;

/**
 * 微信通知设置引导页
 */
public class BindWechatStrategyActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calculateImageViewDimens();
    }

    /**
     * Height is width times intrinsic height divided by intrinsic width, truncated to int. For a
     * 1080-pixel-wide display and a 750 by 1500 drawable it gives 1080 * 1500 / 750 = 2160.
     */
    private void calculateImageViewDimens() {
        ImageView iv = findViewById(R.id.iv_strategy);
        Drawable d = getResources().getDrawable(R.drawable.ic_bind_wechat_strategy);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = width;
        params.height = (int) ((float) (width * d.getIntrinsicHeight()) / d.getIntrinsicWidth());
        iv.setLayoutParams(params);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_wechat_strategy;
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setTitle("关注微信公众号");
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }
}
