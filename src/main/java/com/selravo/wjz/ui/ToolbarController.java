/*
 * Manages the activity's shared toolbar and its AppBarLayout. It finds both by id in the hosting
 * activity, sets the app bar to a default height and lets pages set a title, a navigation icon,
 * menus, a centered custom view and a row of views on the right. Navigation clicks and menu item
 * clicks both reach one OnItemSelectListener as an id. The app bar's height can be set directly or
 * animated, and reset clears the menu, title and added views and restores the theme color, so a
 * page can start from a blank toolbar.
 */
package com.selravo.wjz.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.Base;
import com.selravo.wjz.listener.OnItemSelectListener;
import com.selravo.wjz.ui.tint.ThemeColors;

public class ToolbarController implements Toolbar.OnMenuItemClickListener,
        MenuItem.OnMenuItemClickListener, View.OnClickListener {

    private Toolbar toolbar;
    private Menu menu;

    private LayoutInflater inflater;

    private Context context;

    private OnItemSelectListener itemSelectListener;
    /**
     * Default app bar height in pixels, read once from the dimen resource; getDefaultHeight and
     * addAppBarView measure from it.
     */
    private int toolbarHeight;
    private AppBarLayout appBarLayout;
    /**
     * Kept so that a new height animation can cancel one that is still running.
     */
    private ValueAnimator heightAnimator;

    /**
     * The context must be a Base activity, since it is cast to look up the views. Either view may
     * be absent: the methods that check for null then do nothing, but menu stays null, so
     * findMenuItem and clearMenu need a toolbar.
     */
    public ToolbarController(Context context) {
        this.context = context;
        inflater =LayoutInflater.from(this.context);
        toolbar = ((Base) context).findViewById(R.id.common_toolbar);
        appBarLayout = ((Base)context).findViewById(R.id.appbarlayout_toolbar);
        if (null != toolbar) {
            toolbar.setTitleTextColor(Color.WHITE);
            menu = toolbar.getMenu();
        }
        applyToolbarHeight();
    }

    private void applyToolbarHeight(){
        toolbarHeight = context.getResources().getDimensionPixelOffset(R.dimen.fifty_six_dp);
        if(null != appBarLayout){
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            params.height = toolbarHeight;
            appBarLayout.setLayoutParams(params);
        }
    }

    /**
     * Lays the toolbar out again, after a page changed what it shows (its custom view's texts).
     */
    public void refresh() {
        if (toolbar != null) {
            toolbar.requestLayout();
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public MenuItem findMenuItem(int id) {
        return menu.findItem(id);
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void setTitleRes(int res) {
        if (null != toolbar) {
            toolbar.setTitle(res);
        }
    }

    public void setTitle(String title) {
        if (null != toolbar) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Each resource is inflated in turn, and its items are added to the same menu; a null or empty
     * array does nothing.
     */
    public void inflateMenu(int[] res) {
        if (null != toolbar && null != res && res.length > 0) {
            for (int i = 0; i < res.length; i++) {
                toolbar.inflateMenu(res[i]);
                toolbar.setOnMenuItemClickListener(this);
            }
        }
    }

    public void setNavigationIcon(int res) {
        if (null != toolbar) {
            toolbar.setNavigationIcon(res);
            // Navigation clicks go to onClick, which reports the clicked view's id to the item
            // listener.
            toolbar.setNavigationOnClickListener(this);
        }
    }

    /**
     * Clears the menu, the title and the custom and banner views, then sets the app bar back to
     * the theme color. It does not restore the height or clear the right-side views.
     */
    public void reset() {
        clearMenu();
        clearTitle();
        removeCustomViews();
        if(null != appBarLayout){
            appBarLayout.setBackgroundColor(ThemeColors.getThemeColor());
        }
    }

    public void clearMenu() {
        menu.clear();
    }

    public void clearTitle() {
        setTitle("");
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(View v) {
        if (null != itemSelectListener) {
            itemSelectListener.onToolbarItemSelected(v.getId());
        }
    }

    /**
     * Returns the listener's answer on whether the click was handled, or false when there is no
     * listener, so the toolbar does not treat the click as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (null != itemSelectListener) {
            return itemSelectListener.onToolbarItemSelected(item.getItemId());
        }
        return false;
    }

    View customView;

    /**
     * Does nothing without a toolbar. Layout params the view already has must be
     * Toolbar.LayoutParams; missing ones become wrap-content. Only the last view set is kept in
     * customView, so removeCustomViews removes only that one.
     */
    public void setCustomView(View customView) {
        if (null != toolbar) {
            Toolbar.LayoutParams params = (Toolbar.LayoutParams) customView.getLayoutParams();
            if (null == params) {
                params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.gravity = Gravity.CENTER;
            this.customView = customView;
            this.customView.setLayoutParams(params);
            toolbar.addView(this.customView);
        }
    }

    /**
     * Needs a toolbar. The view's layout params, if it has any, must be LinearLayout.LayoutParams;
     * each view is added after the earlier ones in the right-hand container.
     */
    public void addRightView(View view){
        ensureRightLayout();
        LinearLayout rightLayout = toolbar.findViewById(R.id.ly_toolbar_right);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if(null == params){
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        rightLayout.addView(view);
    }

    public void clearRightViews(){
        ensureRightLayout();
        LinearLayout rightLayout = toolbar.findViewById(R.id.ly_toolbar_right);
        rightLayout.removeAllViews();
    }

    /**
     * The container is found here and in addRightView by the id ly_toolbar_right, so it is added
     * only once as long as the inflated root carries that id.
     */
    public void ensureRightLayout(){
        LinearLayout rightLayout = toolbar.findViewById(R.id.ly_toolbar_right);
        if(null == rightLayout){
            rightLayout = (LinearLayout) inflater.inflate(R.layout.view_toolbar_right,null);
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            rightLayout.setLayoutParams(params);
            toolbar.addView(rightLayout);
        }
    }

    /**
     * 删除自定义view
     */
    public void removeCustomViews(){
        if(null != toolbar && null != appBarLayout){
            // Treats the app bar's second child as the banner and removes only that one, for
            // example a view that addAppBarView added after the toolbar.
            View bannerView = appBarLayout.getChildAt(1);
            if(null != bannerView){
                appBarLayout.removeView(bannerView);
            }
            if(null != customView){
                toolbar.removeView(customView);
            }
        }
    }

    /**
     * 动画效果变化高度
     */
    public void animateToolbarHeight(int originHeight,int endHeight){
        if(null != heightAnimator && heightAnimator.isRunning()){
            heightAnimator.cancel();
        }
        // Equal heights start nothing; a running animation has still been cancelled above, so the
        // height stays where it stopped.
        if(originHeight != endHeight){
            heightAnimator = ValueAnimator.ofInt(originHeight,endHeight);
            long duration;
            // Duration is the larger height divided by the smaller, times 100 ms, clamped to
            // 300–500 ms: 150 to 300 px gives 200, raised to 300; 100 to 600 px gives 600, cut to
            // 500. A zero height makes the ratio infinite, which casts to Long.MAX_VALUE and
            // clamps to 500.
            if(originHeight > endHeight){
                duration = (long) ((float)originHeight/(endHeight) * 100);
            }else{
                duration = (long) (100 * ((float)endHeight / originHeight));
            }
            heightAnimator.setDuration(duration > 300 ? duration > 500 ? 500 : duration : 300);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if(null != appBarLayout){
                        // Each frame writes the new height into the layout params and sets them
                        // back, so the app bar is laid out again.
                        int height = (int) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
                        params.height = height;
                        appBarLayout.setLayoutParams(params);
                    }
                }
            });
            heightAnimator.start();
        }
    }

    public void setAppBarBackgroundResource(int res){
        if(null != appBarLayout){
            appBarLayout.setBackgroundResource(res);
        }
    }

    public void setAppBarBackgroundColor(@ColorInt int color){
        if(null != appBarLayout){
            appBarLayout.setBackgroundColor(color);
        }
    }

    //获取AppBarLayout的高度
    public int getAppBarHeight(){
        // Reads the height from the layout params, so it gives the last value set or animated, not
        // a measured size.
        return null != appBarLayout ? appBarLayout.getLayoutParams().height : toolbarHeight;
    }

    //获取默认toolbar高度56dp
    public int getDefaultHeight(){
        return toolbarHeight;
    }

    /**
     * The target is the default height plus the extra, not the current height plus the extra, so
     * two calls that each add 50 end at the default plus 50. Without animation the new height is
     * written straight into the existing params.
     */
    public void addAppBarView(View view,int addToolBarHeight,boolean animation){
        if(null != appBarLayout){
            appBarLayout.addView(view);
            if(animation){
                animateToolbarHeight(getAppBarHeight(),getDefaultHeight() + addToolBarHeight);
            }else{
                ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
                params.height = toolbarHeight + addToolBarHeight;
            }
        }
    }

}
